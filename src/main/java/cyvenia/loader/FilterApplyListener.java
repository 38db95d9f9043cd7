package cyvenia.loader;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import app.widget.ProviderSetting;
import app.widget.TabProvider;

class FilterApplyListener implements View.OnClickListener {
    final TabSearchActivity activity;

    FilterApplyListener(TabSearchActivity context, TabProvider p, CheckBox c, Dialog d)
    {
        activity = context;
        provider = p;
        checkBox = c;
        dialog = d;
    }

    final TabProvider provider;
    final CheckBox checkBox;
    final Dialog dialog;

    /**
     * Copies each provider setting into the matching providersByName entry and records whether any
     * provider is enabled.
     */
    public void onClick(View view)
    {
        boolean on = false;

        // apply changes
        for (ProviderSetting setting: provider.getSettings())
        {
            activity.providersByName.get(setting.key).enabled = setting.enabled;

            if (setting.enabled)
            {
                on = true;
            }
        }

        // With every provider off, "gtptabs" is switched back on so a search always has at least
        // one source.
        if (!on)
        {
            activity.providersByName.get("gtptabs").enabled = true;
        }

        TabSearchActivity.showProviderInfo = checkBox.isChecked();
        activity.saveSettings();
        dialog.dismiss();
    }

}
