/*
 * Commits the provider filter dialog: on click it copies each edited enabled flag from the
 * settings adapter into the activity's providersByName map and stores the checkbox state in the
 * static showProviderInfo flag. It then persists everything through saveSettings and closes the
 * dialog.
 */
package cyvenia.loader;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import app.widget.ProviderSetting;
import app.widget.TabProvider;

class FilterApplyListener implements View.OnClickListener {
    final TabSearchActivity activity;

    FilterApplyListener(TabSearchActivity activity, TabProvider settingsAdapter, CheckBox checkBox, Dialog dialog)
    {
        this.activity = activity;
        this.settingsAdapter = settingsAdapter;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    final TabProvider settingsAdapter;
    final CheckBox checkBox;
    final Dialog dialog;

    public void onClick(View view)
    {
        boolean anyEnabled = false;

        // apply changes
        for (ProviderSetting setting: settingsAdapter.getSettings())
        {
            // Each setting key must exist in providersByName, since the looked-up provider is
            // dereferenced directly.
            activity.providersByName.get(setting.key).enabled = setting.enabled;

            if (setting.enabled)
            {
                anyEnabled = true;
            }
        }

        // If every provider was switched off, "gtptabs" is forced back on so searches still have
        // at least one source.
        if (!anyEnabled)
        {
            activity.providersByName.get("gtptabs").enabled = true;
        }

        TabSearchActivity.showProviderInfo = checkBox.isChecked();
        activity.saveSettings();
        dialog.dismiss();
    }

}
