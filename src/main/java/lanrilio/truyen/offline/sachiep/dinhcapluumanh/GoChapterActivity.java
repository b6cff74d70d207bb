/*
 * Asks for a chapter number and returns it to the activity that started this one. Go with
 * non-empty text parses the number and sets result code 115, with the number in the
 * "GoChapter_to_Main_ChapterNumber" extra. Cancel, empty text or text that does not parse closes
 * the screen with no result set.
 */
package lanrilio.truyen.offline.sachiep.dinhcapluumanh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class GoChapterActivity extends AppCompatActivity {

    private Button btnGo, btnGoCancel;
    private EditText editText;
    /**
     * Starts at 1 and is replaced only when the typed text parses.
     */
    private Integer intChapterNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chapter);

        this.editText = findViewById(R.id.editTextChapter);
        this.btnGo    = findViewById(R.id.btnGo);
        this.btnGo    .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With empty text no result is set, but finish still runs, so the screen closes
                // either way.
                if(editText.getText().length() > 0)
                {
                    sendToMain(115);
                }
                finish();
            }
        });

        this.btnGoCancel = findViewById(R.id.btnGoCancel);
        this.btnGoCancel .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The launching Intent is reused as the result data. Integer.valueOf reads decimal text: "12"
     * gives 12 and "-3" gives -3, while "abc" ends in the catch below.
     */
    public void sendToMain(int result_code)
    {
        Intent i=getIntent();
        // A number outside the int range sets no result, as no chapter has it.
        try {
            this.intChapterNumber = Integer.valueOf(editText.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        // The caller reads the number from this extra key.
        i.putExtra("GoChapter_to_Main_ChapterNumber", this.intChapterNumber);
        setResult(result_code, i);
        finish();
    }
}
