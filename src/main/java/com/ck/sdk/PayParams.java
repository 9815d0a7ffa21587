/*
 * A mutable order that the game fills through setters before a pay plugin takes it. buyNum and
 * productDesc have setters but no getters here. Any field left unset stays null, or 0 for the
 * ints.
 */
package com.ck.sdk;

public class PayParams
{
    private String productId;
    private int buyNum;
    private int price;
    private String productName;
    private String productDesc;
    
    public String getProductId()
    {
        return productId;
    }
    
    public void setProductId(String productId)
    {
        this.productId = productId;
    }
    
    public void setBuyNum(int buyNum)
    {
        this.buyNum = buyNum;
    }
    
    public int getPrice()
    {
        return price;
    }
    
    public void setPrice(int price)
    {
        this.price = price;
    }
    
    public String getProductName()
    {
        return productName;
    }
    
    public void setProductName(String productName)
    {
        this.productName = productName;
    }
    
    public void setProductDesc(String productDesc)
    {
        this.productDesc = productDesc;
    }
}
