package lanrilio.truyen.offline.sachiep.dinhcapluumanh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class MyCipherTest {
    private final byte[] data = "Chương 1\nNội dung".getBytes();

    @Test
    public void decodesUnderTheSamePasswordOnly() throws Exception {
        byte[] encoded = MyCipher.encodeFile(MyCipher.generateKey("mật khẩu"), data);

        assertArrayEquals(data, MyCipher.decodeFile(MyCipher.generateKey("mật khẩu"), encoded));
        try {
            assertFalse(Arrays.equals(data, MyCipher.decodeFile(MyCipher.generateKey("khác"), encoded)));
        } catch (javax.crypto.BadPaddingException expected) {
            // another key rarely yields valid padding
        }
    }
}
