/*
 * Declares two pay calls: a detailed one and a code-and-count one.
 */
package com.evbebex;

public interface PayInterface {
        public void pay(String code, int buyNum, int price, String name, String des, int randNum);

        public void pay(String code, int buyNum);
}
