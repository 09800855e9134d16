/*
 * Stateless one-call helpers for string building and concatenation, setting TextView or
 * ShowDataView text, scaling values onto a Path, small arithmetic with list or counter updates,
 * logging, and fragment creation. Methods taking a StringBuilder append into the caller's builder.
 * Its earlier contents therefore stay in the result, and the builder stays changed after the call.
 * Several return an advanced counter, counter + step, for the caller's loop.
 */
package app.text.format;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ble.core.TimeFormatter;
import common.util.DateUtil;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment_;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.ShowDataView;
import com.jaldafen.abroadaccuratehealthy.oxygen.fragment.OxygenMyFragment_;

import org.threeten.bp.temporal.TemporalAccessor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;

public class FormatUtils {
    /**
     * Returns the whole builder, not just the new part: sb holding "a" with i 5 and s "x" gives
     * "a5x".
     */
    public static String appendIntAndString(StringBuilder sb, int i, String s) {
        sb.append(i).append(s);
        return sb.toString();
    }

    public static String appendStringAndChars(StringBuilder sb, String s, char a, char b) {
        sb.append(s).append(a).append(b);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a).append(b);
        return sb.toString();
    }

    public static String appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
        return sb.toString();
    }

    /**
     * A null message is appended as the text "null", as StringBuilder does for a null String.
     */
    public static String appendErrorMessage(Throwable t, StringBuilder sb) {
        sb.append(t.getMessage());
        return sb.toString();
    }

    public static String appendFormattedDouble(DecimalFormat df, double value, StringBuilder sb, String suffix) {
        sb.append(df.format(value)).append(suffix);
        return sb.toString();
    }

    public static String appendListItem(List list, int index, StringBuilder sb, String suffix) {
        sb.append(list.get(index)).append(suffix);
        return sb.toString();
    }

    public static String appendClassName(TemporalAccessor element, StringBuilder sb) {
        sb.append(element.getClass().getName());
        return sb.toString();
    }

    /**
     * Adds the boxed product and returns counter + step: a 3, b 4, counter 10 and step 2 add 12
     * and return 12.
     */
    public static int multiplyAndAddToList(int a, int b, List list, int counter, int step) {
        list.add(a * b);
        counter += step;
        return counter;
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription()).append(suffix);
        return sb.toString();
    }

    /**
     * The newBuilder methods return a fresh builder for further chaining;
     * EncodeStatistics.toString starts from newBuilderTwoStrings.
     */
    public static StringBuilder newBuilderFrom(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderWithIntAndString(String first, int n, String second) {
        return new StringBuilder().append(first).append(n).append(second);
    }

    public static StringBuilder newBuilderWithIntsAndStrings(String first, int n1, String second, int n2, String third) {
        return new StringBuilder().append(first).append(n1).append(second).append(n2).append(third);
    }

    public static StringBuilder newBuilderTwoStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderThreeStrings(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder newBuilderWithObject(String first, TemporalAccessor obj, String second) {
        return new StringBuilder().append(first).append(obj).append(second);
    }

    /**
     * Moves to y = baseY - height / divisor, so larger heights sit higher on an Android canvas
     * whose y grows downward. Height 50, divisor 2 and baseY 200 give y 175.
     */
    public static void moveToScaled(float height, float divisor, float baseY, Path path, float x) {
        path.moveTo(x, baseY - (height / divisor));
    }

    /**
     * Formats the product i * i1 through t.formatHms; for example, 90 and 60 pass 5400.
     */
    public static void setFormattedCount(int i, int i1, TimeFormatter t, TextView m) {
        String format = t.formatHms(i * i1);
        m.setText(format);
    }

    public static void addWrappedLong(long n, long delta, List list) {
        list.add(DateUtil.formatTime(n + delta));
    }

    /**
     * int plus String concatenates, so 7 and "kg" add "7kg".
     */
    public static int addSumOfIntAndString(int i, String s, List list, int counter, int step) {
        list.add(i + s);
        counter += step;
        return counter;
    }

    /**
     * Logs the builder's contents followed by the exception's toString at error level, then prints
     * the stack trace separately.
     */
    public static void logExceptionTrace(Exception i, StringBuilder sb, String tag) {
        sb.append(i.toString());
        Log.e(tag, sb.toString());
        i.printStackTrace();
    }

    /**
     * Void has no instances in normal code, so x is null and the logged text ends in "null".
     */
    public static void logVoidConcat(String s, Void x, String tag) {
        String str = s + x;
        Log.e(tag, str);
    }

    /**
     * The view shows everything in the builder, including text appended before this call.
     */
    public static void setBuilderText(StringBuilder sb, int number, String suffix, TextView textView) {
        sb.append(number);
        sb.append(suffix);
        textView.setText(sb.toString());
    }

    public static void setShowDataText(StringBuilder sb, int number, String suffix, ShowDataView showDataView) {
        sb.append(number);
        sb.append(suffix);
        showDataView.setData(sb.toString());
    }

    public static void appendCharAndString(StringBuilder sb, String prefix, char ch, String suffix) {
        sb.append(prefix);
        sb.append(ch);
        sb.append(suffix);
    }

    public static void appendAndSetText(StringBuilder sb, String text, TextView textView) {
        sb.append(text);
        textView.setText(sb.toString());
    }

    /**
     * Sets the bar maximum and returns a * b / divisor as a double: 30, 100 and 60 give 50.0, and
     * a divisor of 0 gives Infinity or NaN.
     */
    public static double setProgressMaxAndRatio(ProgressBar progressBar, int max, double a, double b, double divisor) {
        progressBar.setMax(max);
        return a * b / divisor;
    }

    public static void appendAllStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * Maps value linearly: 5 with start 2, scale 10 and bias 1 gives 31.
     */
    public static float lerpScaled(float value, float start, float scale, float bias) {
        return (value - start) * scale + bias;
    }

    public static void appendListItemToView(List list, int index, StringBuilder sb, String suffix, TextView textView) {
        sb.append(list.get(index));
        sb.append(suffix);
        textView.setText(sb.toString());
    }

    /**
     * Integer.parseInt throws NumberFormatException for empty or non-integer text such as "" or
     * "12.5".
     */
    public static int parseViewInt(TextView textView) {
        String text = textView.getText().toString();
        return Integer.parseInt(text);
    }

    /**
     * Integer division truncates: height 101, divisor 2 and offset 3 give 53.
     */
    public static int rectHeightOffset(Rect rect, int divisor, int offset) {
        return rect.height() / divisor + offset;
    }

    public static Paint createPaintWithColor(Paint paint, int color) {
        paint.setColor(color);
        return new Paint();
    }

    public static int parseEditTextInt(EditText editText) {
        String text = editText.getText().toString();
        return Integer.parseInt(text);
    }

    public static Paint createPaintWithStyle(Paint paint, Paint.Style style) {
        paint.setStyle(style);
        return new Paint();
    }

    public static int editTextLength(EditText editText) {
        return editText.getText().toString().length();
    }

    public static Path createPathWithPaint(Paint paint, int color) {
        paint.setColor(color);
        return new Path();
    }

    /**
     * getChildAt returns null for an index outside the children, which makes setSelected throw.
     * Returns base + increment.
     */
    public static int setChildSelected(LinearLayout layout, int index, boolean selected, int base, int increment) {
        layout.getChildAt(index).setSelected(selected);
        base += increment;
        return base;
    }

    public static FragmentTransaction createCompositeEntry(FragmentManager fm, FragmentManager other) {
        Objects.requireNonNull(fm);
        return other.beginTransaction();
    }

    /**
     * Arguments are attached before the fragment is returned, since the Fragment API rejects
     * setArguments once the fragment is added and its state saved.
     */
    public static FindFragment_ newFindFragment(Bundle args) {
        FindFragment_ fragment_ = new FindFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public static OxygenMyFragment_ newOxygenFragment(Bundle args) {
        OxygenMyFragment_ fragment_ = new OxygenMyFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    /**
     * Offset 1 gives the last element, and list size 5 with offset 2 gives index 3. Offset 0
     * throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(List list, int offset) {
        return list.get(list.size() - offset);
    }

    /**
     * Appends a leading space, then each object's toString.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String concatStringInt(String str, int value) {
        return str + value;
    }

    /**
     * Parameter y is used as the x coordinate and base - value / scale as the y coordinate, as in
     * moveToScaled. Returns i + step.
     */
    public static int lineToScaled(float value, float scale, float base, Path path, float y, int i, int step) {
        path.lineTo(y, base - value / scale);
        return i + step;
    }

    public static String concatThree(String a, int b, String c) {
        return a + b + c;
    }

    public static String concatLong(String str, long val) {
        return str + val;
    }

    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concatTwoStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFourStrings(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatThrowable(String str, Throwable t) {
        return str + t;
    }

    public static String concatList(String str, ArrayList list) {
        return str + list;
    }

    public static String concatDataItem(String str, org.threeten.bp.temporal.TemporalField item) {
        return str + item;
    }

    /**
     * getRawOffset is in milliseconds and ignores daylight saving. With a 1000 and a UTC+8 zone
     * (28800000 ms), the division gives 28800, which is subtracted from b.
     */
    public static int offsetFromTimezone(int a, int b) {
        return b - TimeZone.getDefault().getRawOffset() / a;
    }

    public static String concatObjects(String str, Object[] array) {
        return str + array;
    }

    /**
     * Mutates sb and returns its whole contents.
     */
    public static String appendIntAndChar(StringBuilder sb, int value, char ch) {
        sb.append(value);
        sb.append(ch);
        return sb.toString();
    }
}
