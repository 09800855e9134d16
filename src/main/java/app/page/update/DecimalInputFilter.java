/*
 * Limits an EditText to a number with at most three digits before the point and decimalDigits
 * digits after it. The check uses the field's current text and cursor rather than dest. Returning
 * "" drops the typed text and returning null keeps it.
 */
package app.page.update;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class DecimalInputFilter implements InputFilter {

    public final int decimalDigits;//小数点后尾数个数
    public final EditText editText;


    /**
     *
     * @param editText     输入框 {@link EditText}
     * @param integerDigits  未使用
     * @param decimalDigits  小数点后面的位数
     */
    public DecimalInputFilter(EditText editText, int integerDigits, int decimalDigits) {
        this.decimalDigits = decimalDigits;
        this.editText = editText;
    }



    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The cursor and text are read from the bound EditText, so the filter must be installed on
        // that same field.
        int cursorPos = editText.getSelectionStart();//获取光标位置
        String beforeStr = editText.getText().toString();//输入框原来内容

        int length = beforeStr.length();
        int dotIndex = beforeStr.indexOf(".");


        if(dotIndex >= 0) {
            //如果已经输入了小数点，则不能再输入小数点
            if (source.equals(".")) {
                return "";
            }
            //如果光标在小数点后面
            else if(cursorPos > dotIndex) {
                //小数点后面只能输入 设定的小数位数
                return length - dotIndex > decimalDigits ? "" : null;
            }
            //如果光标在小数点或者小数点左边，则小数点左边只能输入3位数字
            else {
                // Once three digits stand left of the dot, as in "123.4", input there is refused.
                // A pasted source is judged as a single entry.
                return dotIndex >= 3 ? "" : null;
            }
        }
        else {
            //如果光标处在第一位，且输入的字符是小数点的话，则在第一位自动添加一个0
            if(cursorPos == 0 && source.equals(".")) {
                // The typed "." is replaced with "0.", so the field reads "0." instead of starting
                // with a bare dot.
                return "0.";
            }
            //如果已经输入了3位数，则不能再输入，除非输入小数点
            return length >= 3 && !source.toString().contains(".") ? "" : null;
        }

    }
}
