/*
 * Holds one interface name and how many times it was called. The count starts at 1 when only a
 * name is given, and toString renders the pair as a JSON-style object.
 */
package com.lorreno.opensdk.data;

public class Call {
    private String interfaceName; // 接口名
    private int count = 1; // 调用次数

    public Call(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void addCount() {
        count++;
    }

    public int getCount() {
        return count;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    @Override
    public String toString() {
        // The count is written as a quoted string, e.g. name "login" and count 3 give
        // {"interfaceName":"login", "count":"3"}.
        return "{\"interfaceName\":" + "\"" + interfaceName + "\", " + "\"count\":\"" + count + "\"}";
    }

    public Call(String interfaceName, int count) {
        this.interfaceName = interfaceName;
        this.count = count;
    }

}
