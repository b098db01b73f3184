/*
 * Checks how DataHelper dumps a TestReflect1 bean and which getters ReflectionUtil finds on a
 * class.
 */
package com.jalnotix.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.jalnotix.test.TestReflect1;

public class ReflectionUtilTest {

    @Test
    public void beanDumpsAsClassNameThenPropertiesInNameOrder() {
        TestReflect1 bean = new TestReflect1();
        bean.setAaa(5);
        List dump = DataHelper.dumpObjectAsList(bean);
        // The list starts with the simple class name, then gives each property in name order as
        // name:value; the unset vt shows as null.
        assertEquals(Arrays.asList("className:TestReflect1", "aaa:5", "bbb:hehe", "ccc:1000.0", "vt:null"), dump);
        // The array names properties to leave out; an unknown name such as none is ignored.
        assertEquals("className:TestReflect1;bbb:hehe;ccc:1000.0", DataHelper.dumpObjectFlat(bean, new Object[] {"aaa", "vt", "none"}));
    }

    @Test
    public void gettersAreNamedAsPropertyUtilsTakesThem() throws Exception {
        Map getters = ReflectionUtil.getGetters(TestReflect1.class);
        // The five getters include getClass under the key class, which the dumps above leave out.
        assertEquals(5, getters.size());
        assertEquals("getAaa", ((java.lang.reflect.Method) getters.get("aaa")).getName());
        assertTrue(getters.containsKey("class"));
        // static methods are no bean properties
        assertEquals(1, ReflectionUtil.getGetters(com.jalnotix.test.TestReflect.class).size());
    }
}
