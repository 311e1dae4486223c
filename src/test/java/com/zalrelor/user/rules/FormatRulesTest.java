package com.zalrelor.user.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.util.CommUtils;
import com.zalrelor.user.util.DateCompare;
import com.zalrelor.user.util.DateUtils;
import com.zalrelor.user.util.PayResult;
import com.zalrelor.user.util.TokenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Texts the app reads or makes: Alipay's answer, prices, the request sign, time stamps and reminder times. */
@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {

    /** The pay screens decide paid / confirming / failed from resultStatus and show memo. */
    @Test
    public void alipayAnswerIsReadPartByPartInAnyOrder() {
        PayResult paid = new PayResult("resultStatus={9000};memo={处理成功};result={partner=\"2088\"&success=\"true\"&sign=\"ab=c\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("处理成功", paid.getMemo());
        assertEquals("partner=\"2088\"&success=\"true\"&sign=\"ab=c\"", paid.getResult());

        PayResult cancelled = new PayResult("memo={用户中途取消};result={};resultStatus={6001}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("用户中途取消", cancelled.getMemo());
        assertEquals("", cancelled.getResult());

        PayResult noMemo = new PayResult("resultStatus={8000}");
        assertEquals("8000", noMemo.getResultStatus());
        assertEquals("", noMemo.getMemo());

        assertEquals("", new PayResult(null).getResultStatus());
    }

    /** Goods and order screens show prices with two decimals; a price that is no number shows as it is (or "error"). */
    @Test
    public void pricesShowWithTwoDecimals() {
        assertEquals("12.50", CommUtils.decimalFormat_("12.5"));
        assertEquals("3.00", CommUtils.decimalFormat_("3"));
        assertEquals("2.35", CommUtils.decimalFormat_("2.345"));
        assertEquals("面议", CommUtils.decimalFormat_("面议"));
        assertEquals("", CommUtils.decimalFormat_(null));

        assertEquals("12.50", BaseApplication.formatPrice("12.5"));
        assertEquals("0.00", BaseApplication.formatPrice("0"));
        assertEquals("error", BaseApplication.formatPrice("面议"));
        assertEquals("error", BaseApplication.formatPrice(null));
    }

    /** The "sign" field: fields sorted by name, "k=v&k=v", MD5 in upper-case hex, whatever order they were put in. */
    @Test
    public void signIsTheUpperCaseMd5OfTheSortedFields() {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("sc_id", "3");
        fields.put("mem_id", "1");
        fields.put("appType", "android");
        assertEquals("D81AB9EB8750433FA7C9E5E0AE8853FF", TokenUtil.createToken(fields));

        Map<String, String> otherOrder = new HashMap<>();
        otherOrder.put("appType", "android");
        otherOrder.put("mem_id", "1");
        otherOrder.put("sc_id", "3");
        assertEquals("D81AB9EB8750433FA7C9E5E0AE8853FF", TokenUtil.createToken(otherOrder));

        Map<String, String> withNull = new HashMap<>();
        withNull.put("b", null);
        withNull.put("a", "1");
        assertEquals("5852E888EC13D2B3C7AC9B4F7CEEEA45", TokenUtil.createToken(withNull));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", TokenUtil.createToken(null));
    }

    /** Search history is ordered by its time-stamp text; health reminders put their times in time order. */
    @Test
    public void timeTextsOrderAsTheTimes() {
        Calendar evening = Calendar.getInstance();
        evening.set(2020, Calendar.JANUARY, 1, 23, 59, 59);
        Calendar morning = Calendar.getInstance();
        morning.set(2020, Calendar.JANUARY, 2, 9, 0, 0);
        String first = DateUtils.getDate(evening.getTime(), "yyyy-MM-dd HH:mm:ss");
        String second = DateUtils.getDate(morning.getTime(), "yyyy-MM-dd HH:mm:ss");
        assertEquals("2020-01-01 23:59:59", first);
        assertEquals("2020-01-02 09:00:00", second);
        assertTrue(first.compareTo(second) < 0);

        List<String> times = new ArrayList<>(Arrays.asList("18:30", "08:00", "12:00", "00:30"));
        Collections.sort(times, new DateCompare());
        assertEquals(Arrays.asList("00:30", "08:00", "12:00", "18:30"), times);
    }
}
