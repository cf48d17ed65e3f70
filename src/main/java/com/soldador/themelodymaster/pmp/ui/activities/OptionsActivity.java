/*
 * Builds the game's settings screen entirely in code on a full-screen themed PreferenceActivity.
 * onCreate styles the window and then installs the tree returned by createPreferenceHierarchy.
 * That method picks a key-size default from the device's screen size class. It then adds a general
 * category of list, checkbox and digit-only text preferences under fixed keys, and a suggestion
 * category whose single entry opens a store page through a view intent. The framework saves each
 * value under its key in the default shared preferences, so any code reading a setting must use
 * the same key string.
 */
package com.soldador.themelodymaster.pmp.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.WindowManager;

import com.soldador.themelodymaster.pmp.R;

public class OptionsActivity extends PreferenceActivity{



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme has to run before super.onCreate, because views the activity creates during
		// setup take their styling from the theme in effect at that moment.
		setTheme(R.style.settings_theme);
		super.onCreate(savedInstanceState);
		// Passing the same flag as value and mask turns fullscreen on while leaving every other
		// window flag unchanged.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(R.drawable.dark_background);
        // The list is made transparent so the window's dark drawable shows behind the preference
        // rows.
        getListView().setBackgroundColor(Color.TRANSPARENT);
        // A cache colour hint of 0 stops the list from painting a solid colour over the
        // transparent background while it scrolls.
        getListView().setCacheColorHint(0);
        // Preference screens are built in code
        setPreferenceScreen(createPreferenceHierarchy());

	}


	/**
	 * The hierarchy is rebuilt from scratch on every onCreate, and nothing here is inflated from
	 * XML, so each title, key and default lives in this method.
	 */
	private PreferenceScreen createPreferenceHierarchy() {
		boolean largeScreen = false;
		boolean xlargeScreen = false;
		String defaultKeySizeValue = "1.0";
        // The mask keeps only the size bits of screenLayout, and a device has exactly one size
        // class, so at most one of the two flags becomes true.
        if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            xlargeScreen = true;
        }
        if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            largeScreen = true;
        }
        // For example, an xlarge tablet gets "2.0" and a large screen gets "1.5", while normal and
        // small screens keep "1.0"; the default is a string because ListPreference stores its
        // entry values as strings.
        if (xlargeScreen) {
        	defaultKeySizeValue = "2.0";
        } else if (largeScreen) {
        	defaultKeySizeValue = "1.5";
        }
        // Root
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
        root.setTitle("选项（点击返回键回到游戏）");

        // General preferences
        PreferenceCategory generalPrefCat = new PreferenceCategory(this);
        generalPrefCat.setTitle("常规");
        root.addPreference(generalPrefCat);

        // Set key size
        ListPreference listKeyPref = new ListPreference(this);
        listKeyPref.setEntries(R.array.keyboard_array_names);
        listKeyPref.setEntryValues(R.array.keyboard_array_values);
        listKeyPref.setDialogTitle("选项键盘大小");
        listKeyPref.setKey("Key_Size");
        listKeyPref.setTitle("琴键大小");
        listKeyPref.setSummary("百分之一百五十的厚键易于弹奏，适合平板和大屏幕大分辨率设备进行使用。百分之七十是薄键使用起来更像三个八度的琴键。");
        // A default is written only when the key has no stored value yet, so a choice the user
        // already made survives screen-size changes.
        listKeyPref.setDefaultValue(defaultKeySizeValue);
        generalPrefCat.addPreference(listKeyPref);

        // Set play along volume
        ListPreference listVolumePref = new ListPreference(this);
        // Volume and speed share one pair of entry arrays, so both lists offer the same choices,
        // and each defaults to "100".
        listVolumePref.setEntries(R.array.entries_list_preference);
        listVolumePref.setEntryValues(R.array.entryvalues_list_preference);
        listVolumePref.setDialogTitle("选择弹奏音量");
        listVolumePref.setKey("Play_Along_Volume");
        listVolumePref.setTitle("弹奏音量");
        listVolumePref.setSummary("选择弹奏歌曲时的音量.");
        listVolumePref.setDefaultValue("100");
        generalPrefCat.addPreference(listVolumePref);

        // Set play along speed
        ListPreference listSpeedPref = new ListPreference(this);
        listSpeedPref.setEntries(R.array.entries_list_preference);
        listSpeedPref.setEntryValues(R.array.entryvalues_list_preference);
        listSpeedPref.setDialogTitle("选择曲子播放速度");
        listSpeedPref.setKey("Play_Along_Speed");
        listSpeedPref.setTitle("播放曲子速度");
        listSpeedPref.setSummary("选择应用歌曲播放速度.");
        listSpeedPref.setDefaultValue("100");
        generalPrefCat.addPreference(listSpeedPref);
        
        // Haptic Feedback
        ListPreference listHaptic = new ListPreference(this);
        listHaptic.setEntries(R.array.haptic_effects);
        listHaptic.setEntryValues(R.array.haptic_effects_values);
        listHaptic.setDialogTitle("选择触觉反馈控制");
        listHaptic.setKey("Key_Haptic_Feedback");
        listHaptic.setTitle("触觉效果");
        listHaptic.setSummary("选择当你触摸指板时的振动强度（在支持的设备上）。使用沉浸密度控制是最高质量的触觉反馈。");
        // The haptic default is read from a static field on MenuActivity at the moment this
        // hierarchy is built.
        listHaptic.setDefaultValue(MenuActivity.defaultHapticFeedback);
        generalPrefCat.addPreference(listHaptic);

        // Highlight first note
        CheckBoxPreference highlightFirstNotePref = new CheckBoxPreference(this);
        highlightFirstNotePref.setKey("Highlight_First_Note");
        highlightFirstNotePref.setTitle("高亮显示高音音符");
        highlightFirstNotePref.setSummary("选项再一次高亮显示高音音符.");
        // Checkbox defaults are booleans, so these keys hold boolean values rather than strings.
        highlightFirstNotePref.setDefaultValue(false);
        generalPrefCat.addPreference(highlightFirstNotePref);
        
        // Highlight all notes
        CheckBoxPreference highlightAllNotesPref = new CheckBoxPreference(this);
        highlightAllNotesPref.setKey("Highlight_All_Notes");
        highlightAllNotesPref.setTitle("全部音符高亮");
        highlightAllNotesPref.setSummary("选择高亮全部音符");
        highlightAllNotesPref.setDefaultValue(true);
        generalPrefCat.addPreference(highlightAllNotesPref);

        //autoscroll during a song
        CheckBoxPreference autoscrollPref = new CheckBoxPreference(this);
        autoscrollPref.setKey("自动滚动");
        autoscrollPref.setTitle("自动滚动");
        autoscrollPref.setSummary("选择键盘自动滚动到的歌曲的最佳位置");
        autoscrollPref.setDefaultValue(true);
        generalPrefCat.addPreference(autoscrollPref);
        
        // Key Labels
        CheckBoxPreference keyLabelsPref = new CheckBoxPreference(this);
        keyLabelsPref.setKey("Key_Note_Names");
        keyLabelsPref.setTitle("音符名称");
        keyLabelsPref.setSummary("选择在琴键上显示音符的名称，在标准音符格式表中c4可以是中音C和C4可以是C半升音或D降调。");
        keyLabelsPref.setDefaultValue(true);
        generalPrefCat.addPreference(keyLabelsPref);
        
        // Note Counter
        CheckBoxPreference noteCounterPref = new CheckBoxPreference(this);
        noteCounterPref.setKey("Note_Counter");
        noteCounterPref.setTitle("音符计数");
        noteCounterPref.setSummary("显示播放演奏时记录音符的数量. 如果你希望自己编制任何音符来播放一首歌曲，那么推荐使用 '我的部分' .");
        noteCounterPref.setDefaultValue(false);
        generalPrefCat.addPreference(noteCounterPref);
        
        // start number
        EditTextPreference startNumberPref = new EditTextPreference(this);
        startNumberPref.setKey("Start_Note_Counter");
        startNumberPref.setTitle("开始音符计数（我的部分）");
        startNumberPref.setDialogTitle("开始音符计数");
        startNumberPref.setSummary("输入开始音符计数。一旦从控制中心按钮选择 '我的部分'，这将允许你编制任何音符来播放一首歌曲。");
        startNumberPref.setDefaultValue("1");
        // The number input type limits the soft keyboard to digits, but the preference still saves
        // the text as a string, so readers must parse it.
        startNumberPref.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        generalPrefCat.addPreference(startNumberPref);
        
        // end number
        EditTextPreference endNumberPref = new EditTextPreference(this);
        endNumberPref.setKey("End_Note_Counter");
        endNumberPref.setTitle("结束音符计数（我的计数）");
        endNumberPref.setDialogTitle("结束音符计数");
        endNumberPref.setSummary("输入结束音符计数。一旦从控制中心按钮选择 '我的部分'，这将允许编制任何音符来播放一首歌曲。");
        endNumberPref.setDefaultValue("300");
        // The end counter uses the same digit-only input and string storage as the start counter,
        // with "300" as its default.
        endNumberPref.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        generalPrefCat.addPreference(endNumberPref);
        
        // pressure checkbox
        CheckBoxPreference pressurePref = new CheckBoxPreference(this);
        pressurePref.setKey("力度");
        pressurePref.setTitle("力度");
        pressurePref.setSummary("选择用力的敲击琴键控制钢琴弹奏音量。");
        pressurePref.setDefaultValue(false);
        generalPrefCat.addPreference(pressurePref);

        // Suggestion Category
        PreferenceCategory suggestionCat = new PreferenceCategory(this);
        suggestionCat.setTitle("提出建议");
        root.addPreference(suggestionCat);

        // Suggest Songs
        PreferenceScreen suggestionPref = getPreferenceManager().createPreferenceScreen(this);

        // suggestionPref is a screen with no children, and the intent attached to it makes a tap
        // launch the intent instead of opening a subscreen.
        Intent intentSuggestionURL = new Intent(Intent.ACTION_VIEW);
        String marketUrl = "http://market.android.com/details?id=com.soldador.themelodymaster.pmp";
        String source = "GOOGLE";
        if (source.equals("AMAZON")) {
            marketUrl = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.themelodymaster.pmp";
        }
        else if (source.equals("SAMSUNG")) {
        	marketUrl = "samsungapps://ProductDetail/com.soldador.themelodymaster.pmp";
        	intentSuggestionURL.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // An ACTION_VIEW intent with this URI leaves it to the system to choose which installed
        // app handles the address.
        intentSuggestionURL.setData(Uri.parse(marketUrl));
        suggestionPref.setIntent(intentSuggestionURL);
        suggestionPref.setTitle("建议新增曲目");
        suggestionPref.setSummary("你希望在这个游戏里玩那一首曲子？告诉我们，我们会在下个版本加入。点击此处给我们建议或评价。\n示例翻译团队 张三\n论坛 forum.example");

        // Because the entry sits under the suggestion category, it is shown after every general
        // setting.
        suggestionCat.addPreference(suggestionPref);

        // The finished root goes back to onCreate, which installs it with setPreferenceScreen.
        return root;
	}
 

}
