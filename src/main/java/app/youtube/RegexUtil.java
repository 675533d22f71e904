/*
 * Offers one shared instance with a regex helper that compiles the pattern on every call and
 * returns one capture group of its first match, throwing when nothing matches.
 */
package app.youtube;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtil {
    public static final RegexUtil INSTANCE = new RegexUtil();

    /** The given group of the first match; no match is an error, as the page lacks what is sought. */
    public String findGroup(String regex, String input, int group) {
        Matcher matcher = Pattern.compile(regex).matcher(input);
        if (!matcher.find()) {
            throw new IllegalArgumentException("No match for " + regex);
        }
        return matcher.group(group);
    }
}
