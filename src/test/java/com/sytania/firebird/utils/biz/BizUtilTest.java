/*
 * Checks BizUtil's password and special-character rules at their edges, and that Gson-parsed tags
 * are split by categoryType into the user's own and the others.
 */
package com.sytania.firebird.utils.biz;

import com.google.gson.Gson;
import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.module.main.bean.TagBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that login, reset and the home tabs rest on. */
public class BizUtilTest extends AppTestBase {

    @Test
    public void passwordIsEightToSixteenCharactersMixingDigitsAndLetters() {
        assertTrue(BizUtil.isValidPwd("abc12345"));
        assertTrue(BizUtil.isValidPwd("abcdefgh12345678"));
        // 8 and 16 characters pass while 7 and 17 fail; all-digit and all-letter strings of a
        // valid length fail too.
        assertFalse(BizUtil.isValidPwd("abc1234"));
        assertFalse(BizUtil.isValidPwd("abcdefgh123456789"));
        assertFalse(BizUtil.isValidPwd("12345678"));
        assertFalse(BizUtil.isValidPwd("abcdefgh"));
    }

    @Test
    public void specialCharactersAreFoundAnywhere() {
        // A single space is enough to count as special, and so is the full-width exclamation mark
        // below; letters and digits alone are not.
        assertTrue(BizUtil.isSpecialChar("abc 123"));
        assertTrue(BizUtil.isSpecialChar("abc123！"));
        assertFalse(BizUtil.isSpecialChar("abc123"));
    }

    @Test
    public void tagsSplitByCategoryTypeInOrder() {
        List<TagBean> tags = Arrays.asList(new Gson().fromJson(
                "[{categoryId:1,categoryType:1},{categoryId:7,categoryType:2},{categoryId:2,categoryType:1},"
                        + "{categoryId:9,categoryType:3}]", TagBean[].class));
        // Type 1 tags go to getMyTags and type 2 to getOtherTags, each keeping input order; the
        // type 3 tag lands in neither.
        assertEquals(Arrays.asList(tags.get(0), tags.get(2)), BizUtil.getMyTags(tags));
        assertEquals(Arrays.asList(tags.get(1)), BizUtil.getOtherTags(tags));
    }
}
