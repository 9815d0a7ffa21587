/*
 * One analytics event, with fields matching the columns of table ck_event.
 */
package com.ck.sdk.bean;

public class CkEventBean
{
    public String sid;
    public int sid_index;
    public long occur_time;
    public String event_data;
}
