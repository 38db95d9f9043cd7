/*
 * Adapts an array of provider settings to checkbox rows: each row shows its setting's title and
 * state, and toggling the box writes straight into that setting object, so getSettings hands back
 * the edited array for the dialog to read.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cyvenia.player.R;

/**
 * The providers dialog's list: a checkbox per setting that writes the setting's enabled flag.
 */
public class TabProvider extends ArrayAdapter<ProviderSetting> {
    private final int layoutResId;
    private final ProviderSetting[] settings;

    public TabProvider(Context context, int layoutResId, ProviderSetting[] settings) {
        super(context, layoutResId, settings);
        this.layoutResId = layoutResId;
        this.settings = settings;
    }

    public ProviderSetting[] getSettings() {
        return settings;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, else inflates the layout; the cast requires the
        // context to be an Activity.
        View row = convertView != null ? convertView
                : ((Activity) getContext()).getLayoutInflater().inflate(layoutResId, parent, false);
        final ProviderSetting setting = settings[position];
        CheckBox box = row.findViewById(R.id.checkbox);
        // Cleared first so a recycled row's listener does not write the previous setting.
        box.setOnCheckedChangeListener(null);
        box.setText(setting.title);
        // Set before the new listener is attached, so restoring the saved state does not itself
        // trigger a write.
        box.setChecked(setting.enabled);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.enabled = isChecked;
            }
        });
        return row;
    }
}
