/*
 * Orders strings by their first character alone, upper-cased, placing A to Z before every other
 * character.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.util.Comparator;

public class ContactComparator implements Comparator<String> {
    public int compare(String o1, String o2) {
        boolean o1NotLetter = false, o2NotLetter = false;
        // Throws on an empty or null string.
        String s1 = o1.charAt(0) + "";
        String s2 = o2.charAt(0) + "";
        // 将首字符都变为大写，以方便比较
        s1 = s1.toUpperCase();
        s2 = s2.toUpperCase();

        // 判断首单词的第一个字符是否在A-Z之间，返回true说明不在A-Z之间  反之则是在A-Z之间
        o1NotLetter = (s1.hashCode() < "A".hashCode() || s1.hashCode() > "Z".hashCode());
        o2NotLetter = (s2.hashCode() < "A".hashCode() || s2.hashCode() > "Z".hashCode());

        // 若o1首字符不是字母而o2首字符是字母
        if (o1NotLetter && (!o2NotLetter)) {
            return 1;
        } else if ((!o1NotLetter) && o2NotLetter) {         // 若o1首字符是字母而o2首字符不是字母
            return -1;
        } else {                          // 两者同为字母或同为非字母
            // For "bat" against "Ant": 'B' 66 minus 'A' 65 gives 1, so "Ant" comes first; "Bob"
            // against "Ben" gives 0.
            return s1.hashCode() - s2.hashCode();
        }
    }

}
