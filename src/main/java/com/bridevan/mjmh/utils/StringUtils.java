/*
 * Static helpers with no shared state, grouped by what they act on: checks of phone and ID
 * numbers, password hashing, splitting and display of stored addresses, number text, server times
 * read through DateTimeUtils, masking of names and IDs, and setup of text views and input fields.
 * The address helpers all start from addrSubIndexAndeDetailOne, so they agree on where the area
 * ends and the detail begins. Most methods return "" rather than null for empty or unreadable
 * input.
 */
package com.bridevan.mjmh.utils;

import android.os.Build;
import android.text.Html;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text checks and conversions. A stored address reads "province city district detail", the area
 * parts separated by single spaces, as AddrSelectUtils writes the area.
 */
public class StringUtils {

    /**
     * A 1, then a digit from 3 to 9, then nine more digits; the number is trimmed before matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Weights for the first 17 digits, applied position by position in validId18.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, which starts at Sunday.
     */
    private static final String WEEK_DAYS = "日一二三四五六";

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * An 18-character resident ID: 17 digits and a check character (digit or X/x) matching the
     * ISO 7064 MOD 11-2 sum, with a real birth date at characters 7 to 14.
     */
    public static boolean validId18(String id) {
        // The shape is checked first, so the loop below can treat the first 17 characters as
        // digits.
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            // Non-lenient, so month 13 or day 32 throws instead of rolling over.
            Date birth = format.parse(id.substring(6, 14));
            Calendar c = Calendar.getInstance();
            c.setTime(birth);
            if (c.get(Calendar.YEAR) < 1900 || birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum modulo 11 picks the expected check character: a sum of 189 leaves 2 and
        // expects 'X'. A lower-case x is accepted through toUpperCase.
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /**
     * The SHA-1 of the UTF-8 text as 40 lower-case hex digits; the form passwords are sent in.
     */
    public static String makeSHA1(String text) {
        try {
            // The text must not be null.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, and %02x pads to two
                // digits: byte -1 gives "ff", byte 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ addresses

    /**
     * @return province, city, district and, when there is one, the detail
     */
    public static String[] addrSubIndexAndeDetailOne(String address) {
        // The limit 4 keeps spaces inside the detail: "A B C road 5" splits into "A", "B", "C" and
        // "road 5".
        return isEmpty(address) ? new String[0] : address.trim().split(" ", 4);
    }

    /**
     * @return the area part, "province city district"
     */
    public static String addrSubIndexAndeDetail(String address) {
        String[] parts = addrSubIndexAndeDetailOne(address);
        // With fewer than three parts there is no area form, so the address is returned whole.
        return parts.length < 3 ? (address == null ? "" : address) : parts[0] + " " + parts[1] + " " + parts[2];
    }

    /**
     * @return the detail after the area, or "" when there is none
     */
    public static String addrToDetail(String address) {
        String[] parts = addrSubIndexAndeDetailOne(address);
        return parts.length == 4 ? parts[3] : "";
    }

    /**
     * @return the address for display, the area parts joined without spaces
     */
    public static String addrSubIndex(String address) {
        String[] parts = addrSubIndexAndeDetailOne(address);
        if (parts.length < 3) {
            return address == null ? "" : address;
        }
        // "A B C road 5" is shown as "ABCroad 5".
        return parts[0] + parts[1] + parts[2] + (parts.length == 4 ? parts[3] : "");
    }

    // ------------------------------------------------------------------ numbers

    /**
     * "12.50" gives "12.5", "100.00" gives "100"; text that is no number comes back as it is.
     */
    public static String doubleTrans(String number) {
        if (isEmpty(number)) {
            return "";
        }
        try {
            // stripTrailingZeros alone turns "100.00" into 1E+2; toPlainString writes it back as
            // "100".
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Returned untrimmed, exactly as given.
            return number;
        }
    }

    /**
     * @return the first number in the text ("押一付三 12个月" gives "12"), or ""
     */
    public static String getNumbers(String text) {
        if (isEmpty(text)) {
            return "";
        }
        // Digits with an optional fraction, so "1.5万" gives "1.5"; only the first match counts.
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        return m.find() ? m.group() : "";
    }

    /**
     * @return the text without its Chinese characters ("3个月" gives "3")
     */
    public static String removeCn(String text) {
        // Removes the CJK block U+4E00 to U+9FA5 and then trims, so "12 个月" gives "12".
        return text == null ? "" : text.replaceAll("[\\u4e00-\\u9fa5]", "").trim();
    }

    // ------------------------------------------------------------------ dates

    /** "yyyy-MM-dd" of a server time. */
    public static String extractDate(String time) {
        return DateTimeUtils.format(DateTimeUtils.parse(time), "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd HH:mm" of a server time. */
    public static String extractDateAndTime(String time) {
        return DateTimeUtils.format(DateTimeUtils.parse(time), "yyyy-MM-dd HH:mm");
    }

    /** "MM-dd" of a server time. */
    public static String extractMonthAndDay(String time) {
        return DateTimeUtils.format(DateTimeUtils.parse(time), "MM-dd");
    }

    /** "周一" … "周日" of a server time, or "". */
    public static String queryWeek(String time) {
        Date date = DateTimeUtils.parse(time);
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Sunday is 1, so Monday (2) picks index 1, "一", and Sunday picks "日".
        return "周" + WEEK_DAYS.charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    // ------------------------------------------------------------------ masking

    /** Shows only the last character of a name: "张三" gives "*三". */
    public static String nameHandle(String name) {
        if (isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // One star for every character but the last; a one-character name comes back unchanged.
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /** Shows the first 3 and last 4 characters of an ID number. */
    public static String idHandle(String id) {
        // With fewer than 8 characters nothing would be hidden, so the text is returned as it is
        // (null as "").
        if (isEmpty(id) || id.length() < 8) {
            return id == null ? "" : id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 3));
        // The star count is the length minus 7: an 18-character ID gets 11 stars.
        for (int i = 3; i < id.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 4)).toString();
    }

    // ------------------------------------------------------------------ views and JSON

    public static void setEditTextInputNumberAndLetter(EditText editText, int maxLength) {
        setInputFilter(editText, maxLength, "[^a-zA-Z0-9]");
    }

    public static void setEditTextInputNumberAndLetterZn(EditText editText, int maxLength) {
        setInputFilter(editText, maxLength, "[^a-zA-Z0-9\\u4e00-\\u9fa5]");
    }

    private static void setInputFilter(EditText editText, int maxLength, final String dropped) {
        // Returning null keeps the typed text; otherwise the text without the dropped characters
        // replaces it.
        InputFilter charFilter = (source, start, end, dest, dstart, dend) -> {
            String in = source.subSequence(start, end).toString();
            // dropped is a negated character class, so it matches exactly the characters to
            // remove.
            String kept = in.replaceAll(dropped, "");
            return kept.equals(in) ? null : kept;
        };
        // setFilters replaces any filters set before, a maxLength from the layout included; the
        // character filter runs first, so only kept characters count toward maxLength.
        editText.setFilters(new InputFilter[]{charFilter, new InputFilter.LengthFilter(maxLength)});
    }

    @SuppressWarnings("deprecation")
    public static void setHtmlTextToTextView(TextView textView, String html) {
        if (html == null) {
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY matches the older one-argument form, so the text looks the
            // same on all versions.
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }
    }

    /**
     * Wraps an HTML fragment so that its pictures fit the screen width.
     */
    public static String setJsPictureFull(String content) {
        // The viewport makes the page as wide as the device, and the style caps every picture at
        // the page width with its height scaled to match.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (content == null ? "" : content) + "</body></html>";
    }

    public static String beanList2String(List<?> list) {
        // A new Gson with default settings on every call.
        return new Gson().toJson(list);
    }

    /**
     * @return the items joined by commas
     */
    public static String typeToString(List<String> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                // A comma goes before every item but the first: ["a", "b"] gives "a,b", and a null
                // list gives "".
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
