/*
 * Keeps two static lists in step, an emoji code and its drawable resource id at the same index. It
 * uses them to report counts and look up entries, to turn emoji characters in HTML text into image
 * spans, and to show a single emoji in an ImageView. Images come from the Resources that
 * ResourceManager returns for the emojiResourcePackage name; when those are missing, text gets no
 * spans and image views are left unchanged. Each public method and getResourceId first hands the
 * call to sMethodTrampoline and returns its result instead when b is true and d is false.
 */
package com.norvarel.feed.video.emoji;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.feed.video.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Emoji Utilities
 *
 */
public class EmojiUtils {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * This package name is the key used with ResourceManager to fetch the Resources that the emoji
     * drawables are decoded from.
     */
    private static String emojiResourcePackage = "com.norvarel.qukan.emoji";

    /**
     * Index i here pairs with index i in resourceIds; getResourceId depends on the two lists
     * having the same order and length.
     */
    private static ArrayList<Integer> emojiCodes;
    private static ArrayList<Integer> resourceIds;
    private static AtomicLong counter;

    static {
        MethodBeat.i(6818);
        emojiCodes = new ArrayList<>();
        resourceIds = new ArrayList<>();
        counter = new AtomicLong();
        MethodBeat.o(6818);
    }

    /**
     * get Emoji count
     * @return int
     */
    public static int getEmojiCount() {
        MethodBeat.i(6812);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 2580, null, new Object[0], Integer.TYPE);
            if (result.b && !result.d) {
                int intValue = (Integer) result.c;
                MethodBeat.o(6812);
                return intValue;
            }
        }
        int size = emojiCodes.size();
        MethodBeat.o(6812);
        return size;
    }

    /**
     * get code of emoji, the last one if index is out of range
     * @param index Index of emoji
     * @return int
     */
    public static int getEmojiCode(int index) {
        MethodBeat.i(6813);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 2581, null, new Object[]{new Integer(index)}, Integer.TYPE);
            if (result.b && !result.d) {
                int intValue = (Integer) result.c;
                MethodBeat.o(6813);
                return intValue;
            }
        }
        // An index past the end gives the last code, so with 10 codes both getEmojiCode(10) and
        // getEmojiCode(99) return the code at index 9. An empty list or a negative index still
        // throws IndexOutOfBoundsException.
        if (index >= emojiCodes.size()) {
            int intValue2 = emojiCodes.get(emojiCodes.size() - 1);
            MethodBeat.o(6813);
            return intValue2;
        }
        int intValue3 = emojiCodes.get(index);
        MethodBeat.o(6813);
        return intValue3;
    }

    /**
     * get Resource Id
     * @param fromIndex Start index of emoji
     * @param toIndex End index of emoji
     * @return List<Integer>
     */
    public static List<Integer> getResourceIds(int fromIndex, int toIndex) {
        MethodBeat.i(6814);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 2582, null, new Object[]{new Integer(fromIndex), new Integer(toIndex)}, List.class);
            if (result.b && !result.d) {
                List<Integer> list = (List) result.c;
                MethodBeat.o(6814);
                return list;
            }
        }
        // fromIndex is inclusive and toIndex exclusive, so (27, 54) yields the 27 ids at indices
        // 27 to 53. The sublist is copied, so the caller cannot change the shared list, and bounds
        // outside 0..size throw.
        ArrayList list = new ArrayList(resourceIds.subList(fromIndex, toIndex));
        MethodBeat.o(6814);
        return list;
    }

    /**
     * get resource id of emoji
     * @param emojiCode code of emoji
     * @return int
     * @throws Resources.NotFoundException if the code is not in the emoji list
     */
    private static int getResourceId(int emojiCode) throws Resources.NotFoundException {
        MethodBeat.i(6815);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 2583, null, new Object[]{new Integer(emojiCode)}, Integer.TYPE);
            if (result.b && !result.d) {
                int intValue = (Integer) result.c;
                MethodBeat.o(6815);
                return intValue;
            }
        }
        // Linear scan where the first matching code wins; the Integer is unboxed, so the
        // comparison is numeric.
        for (int i = 0; i < emojiCodes.size(); i++) {
            if (emojiCodes.get(i) == emojiCode) {
                int intValue2 = resourceIds.get(i);
                MethodBeat.o(6815);
                return intValue2;
            }
        }
        Resources.NotFoundException notFoundException = new Resources.NotFoundException("Unsupported emoji code <" + emojiCode + ">, which is not in Emoji list.");
        MethodBeat.o(6815);
        throw notFoundException;
    }

    /**
     * Surrogate pair parse
     * @param source text, parsed as HTML
     * @param size width and height of emoji images
     * @return CharSequence
     */
    public static CharSequence toEmojiSpannable(String source, float size) {
        MethodBeat.i(6816);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 2584, null, new Object[]{source, new Float(size)}, CharSequence.class);
            if (result.b && !result.d) {
                CharSequence charSequence = (CharSequence) result.c;
                MethodBeat.o(6816);
                return charSequence;
            }
        }
        // Null input gives an empty string rather than a Spanned.
        if (source == null) {
            MethodBeat.o(6816);
            return "";
        }
        // The builder is made from the same Spanned whose text is scanned, so character indices
        // line up with span positions.
        Spanned fromHtml = Html.fromHtml(source);
        char[] charArray = fromHtml.toString().toCharArray();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fromHtml);
        try {
            int index = 0;
            while (index < charArray.length) {
                // A high surrogate is skipped here and handled one step later, when its low
                // surrogate is reached.
                if (!Character.isHighSurrogate(charArray[index])) {
                    int code = 0;
                    boolean surrogatePair = false;
                    // For U+1F600 stored as D83D DE00 at indices 4 and 5, the code 0x1F600 is
                    // built at index 5. A low surrogate with no high surrogate before it is
                    // skipped.
                    if (Character.isLowSurrogate(charArray[index])) {
                        if (index > 0 && Character.isSurrogatePair(charArray[index - 1], charArray[index])) {
                            code = Character.toCodePoint(charArray[index - 1], charArray[index]);
                            surrogatePair = true;
                        } else {
                            index++;
                            continue;
                        }
                    } else {
                        code = charArray[index];
                    }
                    // The resources are looked up again for every character visited, so a
                    // character gets a span only if they are available at that moment.
                    CacheResources cacheResources = ResourceManager.getInstance().getResources(emojiResourcePackage);
                    // contains boxes the code, so the match is by value; getResourceId below
                    // cannot throw, because the code is already known to be in the list.
                    if (emojiCodes.contains(code) && cacheResources != null && cacheResources.mResources != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(cacheResources.mResources, BitmapFactory.decodeResource(cacheResources.mResources, getResourceId(code)));
                        bitmapDrawable.setBounds(0, 0, (int) size, (int) size);
                        EmojiSpan span = new EmojiSpan(bitmapDrawable);
                        // A pair covers two chars (4 to 6 in the example above), and a single char
                        // covers one (3 to 4 for a char at index 3).
                        int start = surrogatePair ? index - 1 : index;
                        int end = index + 1;
                        if (end >= start) {
                            int length = spannableStringBuilder.length();
                            if (start <= length && end <= length && start >= 0 && end >= 0) {
                                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at
                                // either edge is not pulled into the emoji span.
                                spannableStringBuilder.setSpan(span, start, end, 33);
                            }
                        }
                    }
                }
                index++;
            }
        } catch (Exception e) {
            // Any failure, such as a bitmap that cannot be decoded, stops the scan. Spans already
            // set are kept and the partly converted text is still returned.
            ThrowableExtension.printStackTrace(e);
        }
        MethodBeat.o(6816);
        return spannableStringBuilder;
    }

    /**
     * load Emoji image
     * @param imageView ImageView
     * @param resourceId resource id
     */
    public static void loadEmojiImage(ImageView imageView, int resourceId) {
        MethodBeat.i(6817);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 2586, null, new Object[]{imageView, new Integer(resourceId)}, Void.TYPE);
            if (result.b && !result.d) {
                MethodBeat.o(6817);
                return;
            }
        }
        CacheResources cacheResources = ResourceManager.getInstance().getResources(emojiResourcePackage);
        // Without loaded emoji resources, the view keeps whatever image it already had, including
        // the delete icon.
        if (cacheResources == null || cacheResources.mResources == null) {
            MethodBeat.o(6817);
        } else if (resourceId == R.drawable.feed_comment_input_emoji_delete) {
            imageView.setImageResource(R.drawable.feed_comment_input_emoji_delete);
            MethodBeat.o(6817);
        } else {
            // Other ids are resolved against the emoji package's Resources, so they must be ids
            // from that package.
            imageView.setImageDrawable(cacheResources.mResources.getDrawable(resourceId));
            MethodBeat.o(6817);
        }
    }


    /**
     * An ImageSpan that positions its drawable by the line's top and bottom instead of by the text
     * baseline.
     */
    private static class EmojiSpan extends ImageSpan {
        /**
         * Separate from the outer class's field, so it has to be set on its own.
         */
        public static MethodTrampoline sMethodTrampoline;

        public EmojiSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            MethodBeat.i(6819);
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 2588, this,
                        new Object[]{canvas, charSequence, new Integer(start),
                                new Integer(end), new Float(x), new Integer(top),
                                new Integer(y), new Integer(bottom),
                                paint}, Void.TYPE);

                if (result.b && !result.d) {
                    MethodBeat.o(6819);
                    return;
                }
            }

            Drawable b = getDrawable();
            paint.getFontMetricsInt();
            // center the drawable vertically between top and bottom
            int transY = (((bottom - top) - getDrawable().getBounds().bottom) / 2) + top;
            // For top 0, bottom 60 and a drawable whose bounds end at 40, transY is (60 − 40) / 2
            // + 0 = 10. The save and restore keep this translation from shifting anything drawn on
            // the canvas afterwards.
            canvas.save();
            canvas.translate(x, (float) transY);
            b.draw(canvas);
            canvas.restore();
            MethodBeat.o(6819);
        }
    }

}
