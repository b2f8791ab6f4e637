/*
 * Stand-in for the host's com.mathworks.mwt.MWUtils, written from this project's callers: menu
 * label clean-up.
 */
package com.mathworks.mwt;

public class MWUtils
{
    private MWUtils()
    {
    }

    /**
     * The label as shown: the accelerator text after a tab dropped, '&' mnemonic marks removed
     * ("&&" stays as one '&'), trimmed. Null stays null.
     */
    public static String stripMenuItemLabel(String label)
    {
        if (label == null) {
            return null;
        }
        int tab = label.indexOf('\t');
        String s = tab < 0 ? label : label.substring(0, tab);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '&' && i + 1 < s.length()) {
                c = s.charAt(++i);
            }
            b.append(c);
        }
        return b.toString().trim();
    }
}
