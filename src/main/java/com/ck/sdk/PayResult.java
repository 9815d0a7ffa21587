/*
 * The purchase result passed to the listener. Only toString exposes its fields, for example
 * productID=3;productName=gold.
 */
package com.ck.sdk;

public class PayResult
{
    private String productID;
    private String productName;
    
    public void setProductID(String productID)
    {
        this.productID = productID;
    }
    
    public void setProductName(String productName)
    {
        this.productName = productName;
    }
    
    @Override
    public String toString()
    {
        return "productID=" + productID + ";productName=" + productName;
    }
}
