package msa.apps.podcastplayer.widget.bottomsheet.items;

import android.graphics.drawable.Drawable;

/** A menu row with a title and an icon, that may be checked (switch, choice) or disabled. */
public class BaseItem extends BottomSheetItem {
    private final String title;
    private Drawable icon;
    private boolean enabled = true;
    private boolean checked;

    public BaseItem(int id, String title, ItemType itemType) {
        super(id, itemType);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
