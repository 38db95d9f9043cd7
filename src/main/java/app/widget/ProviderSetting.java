package app.widget;

/**
 * One row of the search providers dialog: the provider's key, its shown title and whether it is on.
 */
public class ProviderSetting {
    /**
     * Written by the list's checkbox listener as the user toggles it.
     */
    public boolean enabled;
    public String title;
    public String key;
}
