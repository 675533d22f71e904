package languages.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * A language group of the online subtitle list; its items are the LanguageRating results.
 */
public class LanguageItem extends ExpandableGroup {
    public String title;

    public LanguageItem(String title, List items) {
        super(title, items);
        this.title = title;
    }
}
