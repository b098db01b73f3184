/*
 * Prints a source string and a wildcard pattern, then prints match or not match according to
 * DataHelper.isMatch for the pair.
 */
package com.jalnotix.test;

import com.jalnotix.util.DataHelper;

public class TestDataHelper {
    public static void main(String[] args) {
        String source = "0123456789";
        String wildcard = "*12*";

        System.out.println("source:" + source);
        System.out.println("wildcard:" + wildcard);

        if (DataHelper.isMatch(source, wildcard)) {
            System.out.println("match");
        } else {
            System.out.println("not match");
        }        
    }    
}
