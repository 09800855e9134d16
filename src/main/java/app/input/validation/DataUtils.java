/*
 * Stateless static helpers: MD5 and byte/string conversion, small neural-network math on flat
 * row-major float arrays, classification and number parsing of TextView input, and Glide
 * ImageHeaderParser lookups. The image helpers work in two steps. First, getImageOrientation or
 * getImageTypeFromStream makes the stream markable and marks it. Then getOrientationFromParsers or
 * getImageTypeFromParsers asks each parser in list order until one gives an answer.
 */
package app.input.validation;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.ImageHeaderParser;

import e.i.a.l.e_2;
import e.i.a.l.h_2;
import e.i.a.l.j_2;
import e.i.a.l.k_2;
import e.i.a.l.t.b0.b_2;
import e.i.a.l.v.c.v;
import e.l.d0.c0.p.d_2;
import e.l.g0.m0;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DataUtils {
    /**
     * Streams the file at path t through MD5 in 1024-byte chunks, digesting only the bytes each
     * read returns, and gives the digest as base-16 text. Try-with-resources closes the stream
     * even when reading throws.
     */
    public static final String md5OfFile(String t) throws IOException, NoSuchAlgorithmException {

        String result;

        File file = new File(t);

        try (InputStream is = new BufferedInputStream(new FileInputStream(file), 1024)) {
            MessageDigest md = MessageDigest.getInstance("MD5");

            byte[] buffer = new byte[1024];
            int read;
            do {
                read = is.read(buffer);
                if (read > 0) {
                    md.update(buffer, 0, read);
                }
            } while (read != -1);

            result = new BigInteger(1, md.digest()).toString(16);

        }

        return result;
    }

    /**
     * Computes a x b + bias on row-major arrays: a is numPoints x numFeatures, b is numFeatures x
     * numWeights, the result is numPoints x numWeights, and bias needs numWeights entries.
     * Example: 2 points, 3 features and 4 weights give length 8, and entry (1, 2) at index 6 sums
     * a[3+f] * b[f*4+2].
     */
    public static float[] matrixMultiply(float[] a, float[] b, float[] bias, int numPoints, int numFeatures, int numWeights) {


        float[] temp = new float[numWeights * numPoints];


        for (int point = 0; point < numPoints; point++) {
            for (int weight = 0; weight < numWeights; weight++) {
                temp[point * numWeights + weight] = 0.0f;
                for (int feature = 0; feature < numFeatures; feature++) {
                    temp[point * numWeights + weight] +=
                            a[point * numFeatures + feature] * b[feature * numWeights + weight];
                }
            }
        }


        for (int point = 0; point < numPoints; point++) {
            for (int weight = 0; weight < numWeights; weight++) {
                temp[point * numWeights + weight] += bias[weight];
            }
        }

        return temp;
    }


    /**
     * True for a TextView that is a password field, holds a Luhn-valid 12 to 19 digit number, has
     * one of four input types, or holds text fully matching Patterns.EMAIL_ADDRESS. Any other view
     * gives false.
     */
    public static boolean isCardOrEmailInput(View view) {
        boolean cd = false;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            boolean passwordType = tv.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || tv.getTransformationMethod() instanceof PasswordTransformationMethod;
            if (!passwordType) {
                // Luhn check on a 12 to 19 digit number
                String number = d_2.h(tv).replaceAll("\\s", "");
                int digits = number.length();
                if (digits >= 12 && digits <= 19) {
                    int sum = 0;
                    boolean alternate = false;
                    boolean allDigits = true;
                    // Luhn walk from the rightmost digit: every second digit is doubled, and a
                    // result above 9 becomes its digit sum via n % 10 + 1, so 8 gives 16 and then
                    // 7. Any non-digit ends the walk and fails the test.
                    for (int i = digits - 1; i >= 0; i--) {
                        char c = number.charAt(i);
                        if (c < '0' || c > '9') {
                            allDigits = false;
                            break;
                        }
                        int n = c - 48;
                        if (alternate) {
                            n *= 2;
                            if (n > 9) {
                                n = n % 10 + 1;
                            }
                        }
                        sum += n;
                        alternate = !alternate;
                    }
                    cd = allDigits && sum % 10 == 0;
                }
                if (!cd) {
                    if (tv.getInputType() == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                            || tv.getInputType() == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                            || tv.getInputType() == InputType.TYPE_CLASS_PHONE
                            || tv.getInputType() == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                        cd = true;
                    } else {
                        // The text is read again without stripping whitespace. Empty text gives
                        // false; otherwise the whole string must match the email pattern.
                        String email = d_2.h(tv);
                        if (email == null || email.length() == 0) {
                            cd = false;
                        } else {
                            cd = Patterns.EMAIL_ADDRESS.matcher(email).matches();
                        }
                    }
                }
            } else {
                cd = true;
            }
        }
        return cd;
    }

    /**
     * Parses the first number-like run in s with a NumberFormat for the locale from m0.o(), or the
     * default locale when that is null. Returns 0 if nothing matches or ParseException is thrown.
     * With Locale.US, "Weight: 1,234.5 kg" matches "1,234.5" and gives 1234.5.
     */
    public static double parseFirstNumber(String s) {
        double dvalue = 0;
        try {
            Matcher matcher = Pattern.compile("[-+]*\\d+([\\,\\.]\\d+)*([\\.\\,]\\d+)?", Pattern.MULTILINE).matcher(s);
            if (matcher.find()) {
                String foundText = matcher.group(0);
                Locale locale = m0.o();
                NumberFormat format = null;
                if (locale != null) {
                    format = NumberFormat.getNumberInstance(locale);
                } else {
                    format = NumberFormat.getNumberInstance(Locale.getDefault());
                }
                Number number = format.parse(foundText);
                dvalue = number.doubleValue();
            }
        } catch (ParseException e) {
        }
        return dvalue;

    }

    /**
     * Adds bias[f] to column f of every row of mat in place, treating mat as numPoints *
     * numWeights rows of numFeatures columns. For example, 2, 3 and 4 touch indices 0 to 23.
     */
    public static float[] addBiasInPlace(float[] mat, float[] bias, int numPoints, int numWeights, int numFeatures) {

        for (int point = 0; point < numPoints * numWeights; point++) {
            for (int feature = 0; feature < numFeatures; feature++) {
                mat[point * numFeatures + feature] += bias[feature];
            }
        }
        return mat;
    }


    /**
     * %02x prints a negative byte by its unsigned value, so {0x0A, (byte) 0xFF} gives "0aff" and
     * the output is twice the input length.
     */
    public static java.lang.String toHexString(byte[] bytes) {
        java.lang.StringBuffer sb = new java.lang.StringBuffer();
        for (byte b : bytes) {
            sb.append(java.lang.String.format("%02x", b));
        }
        return sb.toString();
    }

    public static void requireTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }

    }


    public static float[] concatArrays(float[] array1, float[] array2) {
        float[] result = new float[array1.length + array2.length];
        System.arraycopy(array1, 0, result, 0, array1.length);
        System.arraycopy(array2, 0, result, array1.length, array2.length);
        return result;
    }

    /**
     * Valid 1D convolution with stride 1 and no padding. Input is batch x length x channels,
     * kernel is kernelSize x channels x filters, and output is batch x (length - kernelSize + 1) x
     * filters. Length 10 with kernelSize 3 gives 8 positions.
     */
    public static float[] convolve(float[] input, float[] kernel, int batch, int length, int channels, int kernelSize, int filters) {

        int convOutH = length - kernelSize + 1;
        float[] convOut = new float[batch * convOutH * filters];

        for (int i = 0; i < batch; i++)
            for (int oc = 0; oc < filters; oc++)
                for (int cv = 0; cv < convOutH; cv++) {
                    float de = 0;
                    for (int fc = 0; fc < kernelSize; fc++)
                        for (int ic = 0; ic < channels; ic++)
                            de += input[(fc + cv) * channels + length * channels * i + ic]
                                    * kernel[(fc * channels + ic) * filters + oc];
                    convOut[cv * filters + filters * convOutH * i + oc] = de;
                }

        return convOut;

    }

    /**
     * Null gives null. Every Java platform must support UTF-8, so the catch is not expected to
     * run.
     */
    public static byte[] toUtf8Bytes(String str) {
        if (null == str) {
            return null;
        }
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new Error(e);
        }
    }


    /**
     * A null stream gives -1. A stream without mark support is wrapped in v first. The
     * 5242880-byte (5 MiB) mark limit lets a later reset return here as long as no more than that
     * is read.
     */
    public static int getImageOrientation(List<ImageHeaderParser> parsers, final InputStream is, final b_2 byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        InputStream toRestore = is;
        if (!is.markSupported()) {

            toRestore = new v(is, byteArrayPool);
        }
        toRestore.mark(5242880);
        return getOrientationFromParsers(parsers, new h_2(toRestore, byteArrayPool));
    }

    /**
     * The first result other than -1 wins, so list order sets priority; an empty list gives -1.
     */
    public static int getOrientationFromParsers(
            List<ImageHeaderParser> parsers, j_2 orientationParser) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final int orientation = orientationParser.a(parser);
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Like getImageOrientation, but a null stream gives UNKNOWN and the stream goes through e_2
     * without the pool.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromStream(
            List<ImageHeaderParser> parsers, InputStream is, b_2 byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream toRestore;
        if (!is.markSupported()) {
            toRestore = new v(is, byteArrayPool);
        } else {
            toRestore = is;
        }
        toRestore.mark(5242880);
        return getImageTypeFromParsers(parsers, new e_2(toRestore));
    }

    public static ImageHeaderParser.ImageType getImageTypeFromParsers(
            List<ImageHeaderParser> parsers, k_2 typeParser) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final ImageHeaderParser.ImageType type = typeParser.a(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && android.provider.MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Integer.MIN_VALUE in either dimension fails; otherwise 512 x 384 passes and 513 x 100 fails.
     */
    public static boolean isValidSize(int w, int h) {
        final int MAX_WIDTH = 512;
        final int MAX_HEIGHT = 384;
        return w != Integer.MIN_VALUE && h != Integer.MIN_VALUE && w <= MAX_WIDTH && h <= MAX_HEIGHT;
    }

    /**
     * Max pooling with window M and stride 1 over b rows of inWC columns, giving b - M + 1 rows.
     * Cells start at 0, so each holds max(0, window maximum). With M 2, row 0 column c is max(0,
     * vector[c], vector[inWC + c]).
     */
    public static float[] maxPool(float[] vector, int b, int inWC, int M) {
        int convOutH = b - M + 1;
        float[] convOut = new float[convOutH * inWC];

        for (int ic = 0; ic < inWC; ic++)
            for (int cv = 0; cv < convOutH; cv++)
                for (int fc = cv; fc < cv + M; fc++)
                    convOut[cv * inWC + ic] = Math.max(convOut[cv * inWC + ic], vector[fc * inWC + ic]);

        return convOut;

    }

    public static void reluInPlace(float[] mat, int numPoints) {

        for (int point = 0; point < numPoints; point++)

            if (mat[point] < 0)
                mat[point] = 0;

    }

    /**
     * Element (y, x) at y*w + x moves to x*h + y; with h 2 and w 3, index 1 moves to index 2.
     */
    public static float[] transpose2D(float[] vector, int h, int w) {

        float[] result = new float[h * w];

        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                result[x * h + y] = vector[y * w + x];

        return result;
    }

    /**
     * Index y*wC*TK + df*TK + k moves to k*h*wC + df*h + y. With h 2, wC 3 and TK 4, index 6 (y 0,
     * df 1, k 2) moves to 14.
     */
    public static float[] transpose3D(float[] vector, int h, int wC, int TK) {

        float[] result = new float[h * wC * TK];

        for (int y = 0; y < h; y++)
            for (int df = 0; df < wC; df++)
                for (int k = 0; k < TK; k++)
                    result[df * h + k * h * wC + y] = vector[df * TK + y * wC * TK + k];

        return result;
    }

    /**
     * Counts UTF-8 bytes, not chars: "abc" gives 3, "é" gives 2, and null gives 0.
     */
    public static int utf8Length(String str) {
        if (null == str) {
            return 0;
        }
        try {
            return str.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException();
        }
    }

}
