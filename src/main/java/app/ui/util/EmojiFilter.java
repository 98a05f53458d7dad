/*
 * Strips characters listed in a static lookup table from strings. The static initializer fills the
 * shared set once, at class load, through the two add helpers. removeEmoji then walks a string one
 * UTF-16 unit at a time, folds each surrogate pair into a single 16-bit key, and drops every unit
 * or pair whose key is in the set, copying the rest unchanged.
 */
package app.ui.util;

import java.util.HashSet;
import java.util.Set;

public class EmojiFilter {

    /**
     * Shared, mutable table of 16-bit keys; it is public, so anything added later through
     * addCodePoint affects every later removeEmoji call.
     */
    public static Set<Character> emojiCodePoints = new HashSet<>(1801);

    /**
     * Adds one key. The int is narrowed to char, so only its low 16 bits are stored, e.g. 0x1F600
     * would be stored as 0xF600. A null set is ignored.
     */
    public static void addCodePoint(Set<Character> emojiCodePoints, int emodji) {
        if (emojiCodePoints == null) return;
        emojiCodePoints.add((char) emodji);
    }

    /**
     * Adds every value from begin to end, both inclusive; if begin is greater than end, nothing is
     * added.
     */
    public static void addCodePointRange(Set<Character> emojiCodePoints, int begin, int end) {
        if (emojiCodePoints == null) return;
        for (int code = begin; code <= end; code++) {
            addCodePoint(emojiCodePoints, code);
        }
    }

    static {
        // Runs once when the class initializes, so the table is complete before removeEmoji can
        // read it; entries from 0xF000 up line up with the narrowed keys that removeEmoji builds
        // from surrogate pairs.
        addCodePoint(emojiCodePoints, 0x7F);
        addCodePoint(emojiCodePoints, 0xA9);
        addCodePoint(emojiCodePoints, 0xAE);
        addCodePoint(emojiCodePoints, 0x200D);
        addCodePoint(emojiCodePoints, 0x203C);
        addCodePoint(emojiCodePoints, 0x2049);
        addCodePoint(emojiCodePoints, 0x20E3);
        addCodePoint(emojiCodePoints, 0x2122);
        addCodePoint(emojiCodePoints, 0x2139);
        addCodePointRange(emojiCodePoints, 0x2194, 0x2199);
        addCodePointRange(emojiCodePoints, 0x21A9, 0x21AA);
        addCodePointRange(emojiCodePoints, 0x231A, 0x231B);
        addCodePoint(emojiCodePoints, 0x2328);
        addCodePoint(emojiCodePoints, 0x2388);
        addCodePoint(emojiCodePoints, 0x23CF);
        addCodePointRange(emojiCodePoints, 0x23E9, 0x23F3);
        addCodePointRange(emojiCodePoints, 0x23F8, 0x23FA);
        addCodePoint(emojiCodePoints, 0x24C2);
        addCodePointRange(emojiCodePoints, 0x25AA, 0x25AB);
        addCodePoint(emojiCodePoints, 0x25B6);
        addCodePoint(emojiCodePoints, 0x25C0);
        addCodePointRange(emojiCodePoints, 0x25FB, 0x25FE);
        addCodePointRange(emojiCodePoints, 0x2600, 0x2605);
        addCodePointRange(emojiCodePoints, 0x2607, 0x2612);
        addCodePointRange(emojiCodePoints, 0x2614, 0x2685);
        addCodePointRange(emojiCodePoints, 0x2690, 0x2705);
        addCodePointRange(emojiCodePoints, 0x2708, 0x2712);
        addCodePoint(emojiCodePoints, 0x2714);
        addCodePoint(emojiCodePoints, 0x2716);
        addCodePoint(emojiCodePoints, 0x271D);
        addCodePoint(emojiCodePoints, 0x2721);
        addCodePoint(emojiCodePoints, 0x2728);
        addCodePointRange(emojiCodePoints, 0x2733, 0x2734);
        addCodePoint(emojiCodePoints, 0x2744);
        addCodePoint(emojiCodePoints, 0x2747);
        addCodePoint(emojiCodePoints, 0x274C);
        addCodePoint(emojiCodePoints, 0x274E);
        addCodePointRange(emojiCodePoints, 0x2753, 0x2755);
        addCodePoint(emojiCodePoints, 0x2757);
        addCodePointRange(emojiCodePoints, 0x2763, 0x2767);
        addCodePointRange(emojiCodePoints, 0x2795, 0x2797);
        addCodePoint(emojiCodePoints, 0x27A1);
        addCodePoint(emojiCodePoints, 0x27B0);
        addCodePoint(emojiCodePoints, 0x27BF);
        addCodePointRange(emojiCodePoints, 0x2934, 0x2935);
        addCodePointRange(emojiCodePoints, 0x2B05, 0x2B07);
        addCodePointRange(emojiCodePoints, 0x2B1B, 0x2B1C);
        addCodePoint(emojiCodePoints, 0x2B50);
        addCodePoint(emojiCodePoints, 0x2B55);
        addCodePoint(emojiCodePoints, 0x3030);
        addCodePoint(emojiCodePoints, 0x303D);
        addCodePoint(emojiCodePoints, 0x3297);
        addCodePoint(emojiCodePoints, 0x3299);
        addCodePointRange(emojiCodePoints, 0xF000, 0xF02B);
        addCodePointRange(emojiCodePoints, 0xF030, 0xF093);
        addCodePointRange(emojiCodePoints, 0xF0A0, 0xF0AE);
        addCodePointRange(emojiCodePoints, 0xF0B1, 0xF0BF);
        addCodePointRange(emojiCodePoints, 0xF0C1, 0xF0CF);
        addCodePointRange(emojiCodePoints, 0xF0D1, 0xF0F5);
        addCodePoint(emojiCodePoints, 0xF12F);
        addCodePointRange(emojiCodePoints, 0xF170, 0xF171);
        addCodePointRange(emojiCodePoints, 0xF17E, 0xF17F);
        addCodePoint(emojiCodePoints, 0xF18E);
        addCodePointRange(emojiCodePoints, 0xF191, 0xF19A);
        addCodePointRange(emojiCodePoints, 0xF1E6, 0xF1FF);
        addCodePointRange(emojiCodePoints, 0xF201, 0xF202);
        addCodePoint(emojiCodePoints, 0xF21A);
        addCodePoint(emojiCodePoints, 0xF22F);
        addCodePointRange(emojiCodePoints, 0xF232, 0xF23A);
        addCodePointRange(emojiCodePoints, 0xF250, 0xF251);
        addCodePointRange(emojiCodePoints, 0xF260, 0xF265);
        addCodePointRange(emojiCodePoints, 0xF300, 0xF53D);
        addCodePointRange(emojiCodePoints, 0xF546, 0xF64F);
        addCodePointRange(emojiCodePoints, 0xF680, 0xF6D4);
        addCodePointRange(emojiCodePoints, 0xF6E0, 0xF6EC);
        addCodePointRange(emojiCodePoints, 0xF6F0, 0xF6F9);
        addCodePointRange(emojiCodePoints, 0xF7D5, 0xF7D8);
        addCodePointRange(emojiCodePoints, 0xF910, 0xF93A);
        addCodePointRange(emojiCodePoints, 0xF93C, 0xF93E);
        addCodePointRange(emojiCodePoints, 0xF940, 0xF945);
        addCodePointRange(emojiCodePoints, 0xF947, 0xF970);
        addCodePointRange(emojiCodePoints, 0xF973, 0xF976);
        addCodePoint(emojiCodePoints, 0xF97A);
        addCodePointRange(emojiCodePoints, 0xF97C, 0xF9A2);
        addCodePointRange(emojiCodePoints, 0xF9B0, 0xF9B9);
        addCodePointRange(emojiCodePoints, 0xF9C0, 0xF9C2);
        addCodePointRange(emojiCodePoints, 0xF9D0, 0xF9FF);
        addCodePointRange(emojiCodePoints, 0xFA60, 0xFA6D);
        addCodePointRange(emojiCodePoints, 0xFE0E, 0xFE0F);
    }

    /**
     * Returns src with listed characters removed. src must not be null, since toCharArray is
     * called on it; an empty string gives an empty result.
     */
    public static String removeEmoji(String src) {
        StringBuilder buffer = new StringBuilder();
        final char[] chars = src.toCharArray();
        final int length = chars.length;
        for (int index = 0; index < length; index++) {
            // Remembers where this unit or pair began, so the append below can copy one or two
            // chars.
            final int start = index;
            char current = chars[index];
            // A unit in 0xD800..0xDBFF is joined with the following unit into one code point; a
            // lone one at the very end is left as is and tested by itself.
            if (current >= 0xD800 && current <= 0xDBFF) {
                // high surrogate
                if (index + 1 < length) {
                    final char low = chars[index + 1];
                    // Standard UTF-16 decoding, e.g. 0xD83D followed by 0xDE00 gives 0x10000 +
                    // 0x3D * 0x400 + 0x200 = 0x1F600, which the cast below turns into key 0xF600.
                    final int codePoint = 0x10000 + ((current - 0xD800) * 0x400) + (low - 0xDC00);
                    // only the low 16 bits are kept, matching the table above
                    current = (char) codePoint;
                    // Skips the second unit so the loop's next step starts after the pair.
                    index++;
                }
            }
            // Keeps or drops a pair as a whole: index - start + 1 is 1 for a single unit and 2 for
            // a pair, so a pair is never split.
            if (!emojiCodePoints.contains(current)) {
                buffer.append(chars, start, index - start + 1);
            }
        }
        return buffer.toString();
    }
}
