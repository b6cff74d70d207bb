/*
 * Settings screen for a chapter's background color and text size, both stored in the private
 * "appconfig" preferences. onCreate loads the saved values into the two Integer fields, mirrors
 * them into the radio group, seek bar and labels, then attaches listeners. The listeners and the
 * reset button change only those fields and views. Nothing is written until the Set button saves
 * the fields and closes the screen, so leaving any other way drops the pending choices.
 */
package lanrilio.truyen.offline.sachiep.dinhcapluumanh;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class SettingActivity extends AppCompatActivity {
    private SeekBar seekBar;
    /**
     * Background code 1 to 4, matching radioTrang, radioVang, radioXanh and radioDen in that
     * order; kept equal to the checked button by doOnBackgroundChanged.
     */
    Integer intRadioChecked;
    Integer intTextSize;
    private RadioGroup rgroup;
    private TextView textViewNoticeRadio;
    private TextView textViewNoticeSeekbar;
    private TextView textViewDisplayFontSize;
    Button btnSet, btnReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        seekBar = findViewById(R.id.seekBar1);
        rgroup = findViewById(R.id.radioGroup1);
        textViewNoticeRadio = findViewById(R.id.textViewBlank1);
        textViewNoticeSeekbar = findViewById(R.id.textViewBlank2);
        textViewDisplayFontSize = findViewById(R.id.textViewDisplaySizeID);
        // Must run before the lines below, which unbox both Integer fields and would throw on
        // null.
        restoringPreferencesChapterConfig();
        textViewDisplayFontSize.setText(String.valueOf(this.intTextSize));
        // A stored code outside 1 to 4 checks no button and leaves the color notice unset.
        switch (intRadioChecked) {
            case 1 :
                rgroup.check(R.id.radioTrang);
                textViewNoticeRadio.setText("Màu nền: "+getString(R.string.txt_mautrang));
                break;
            case 2 :
                rgroup.check(R.id.radioVang);
                textViewNoticeRadio.setText("Màu nền: "+getString(R.string.txt_mauvang));
                break;
            case 3 :
                rgroup.check(R.id.radioXanh);
                textViewNoticeRadio.setText("Màu nền: "+getString(R.string.txt_mauxanh));
                break;
            case 4 :
                rgroup.check(R.id.radioDen);
                textViewNoticeRadio.setText("Màu nền: "+getString(R.string.txt_mauden));
                break;
        }
        // The listener is not attached yet, so this initial progress triggers no callback, and the
        // notice shows no "/max" part until the bar is touched.
        seekBar.setProgress(this.intTextSize);
        textViewNoticeSeekbar.setText("Cỡ chữ: "+seekBar.getProgress());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignoring programmatic changes means reset's setProgress does not come through
                // here, so doResetSetting updates the labels itself.
                if (fromUser) {
                    textViewNoticeSeekbar.setText("Cỡ chữ: "+progress+ "/" + seekBar.getMax());
                    textViewDisplayFontSize.setText(String.valueOf(progress));
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                textViewNoticeSeekbar.setText("Cỡ chữ: "+seekBar.getProgress() + "/" + seekBar.getMax());
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                textViewNoticeSeekbar.setText("Cỡ chữ: "+seekBar.getProgress() + "/" + seekBar.getMax());
                // The pending size is taken only when a drag ends, not on each step of
                // onProgressChanged.
                intTextSize = seekBar.getProgress();
            }

        });

        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This listener is already attached when reset calls rgroup.check, so a reset also
                // sets intRadioChecked back to 1 through this path.
                doOnBackgroundChanged(group, textViewNoticeRadio);
            }
        });

        btnSet = findViewById(R.id.btnSet);
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savingPreferencesChapterConfig(intRadioChecked, intTextSize);
                SettingActivity.this.finish();
            }
        });

        btnReset = findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doResetSetting();
            }
        });
    }

    /**
     * Maps the checked button id to its code and label. An id matching none of the four buttons,
     * such as -1 when nothing is checked, leaves both unchanged.
     */
    public void doOnBackgroundChanged(RadioGroup group, TextView textView) {
        int viewID = group.getCheckedRadioButtonId();
        if (viewID == R.id.radioTrang) {
            textView.setText("Màu nền: "+getString(R.string.txt_mautrang));
            intRadioChecked = 1;
        } else if (viewID == R.id.radioVang) {
            textView.setText("Màu nền: "+getString(R.string.txt_mauvang));
            intRadioChecked = 2;
        } else if (viewID == R.id.radioXanh) {
            textView.setText("Màu nền: "+getString(R.string.txt_mauxanh));
            intRadioChecked = 3;
        } else if (viewID == R.id.radioDen) {
            textView.setText("Màu nền: "+getString(R.string.txt_mauden));
            intRadioChecked = 4;
        }
    }

    /**
     * Restores the same defaults that restoringPreferencesChapterConfig uses, white and 16, but
     * only on screen and in the fields. Set must still be pressed to store them.
     */
    public void doResetSetting() {
        rgroup.check(R.id.radioTrang);
        textViewNoticeRadio.setText("Màu nền: "+getString(R.string.txt_mautrang));
        seekBar.setProgress(16);
        intTextSize = seekBar.getProgress();
        textViewDisplayFontSize.setText(String.valueOf(seekBar.getProgress()));
        textViewNoticeSeekbar.setText("Cỡ chữ: "+seekBar.getProgress());
    }

    public void savingPreferencesChapterConfig(Integer intColorCode, Integer intTextSize) {
        // Sizes below 6 are raised to 6; for example, a progress of 3 is saved as 6.
        if (intTextSize < 6) intTextSize = 6;
        SharedPreferences sharedPreferences = getSharedPreferences("appconfig", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("CHAPTER_BACKGROUND_COLOR", intColorCode);
        editor.putInt("CHAPTER_TEXTSIZE", intTextSize);
        // commit writes synchronously, so the values are stored before finish closes the screen.
        editor.commit();
    }

    public void restoringPreferencesChapterConfig() {
        SharedPreferences sharedPreferences = getSharedPreferences("appconfig", MODE_PRIVATE);
        // Absent keys fall back to size 16 and background code 1.
        this.intTextSize = sharedPreferences.getInt("CHAPTER_TEXTSIZE", 16);
        this.intRadioChecked = sharedPreferences.getInt("CHAPTER_BACKGROUND_COLOR", 1);
    }

}
