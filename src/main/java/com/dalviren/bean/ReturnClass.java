/*
 * Wraps one list of CourseInfo, stored by reference without copying.
 */
package com.dalviren.bean;

import java.util.List;

//用于返回时获取List的集合的类
public class ReturnClass {
    List<CourseInfo> list;

    public ReturnClass(List<CourseInfo> list) {
        this.list = list;
    }

}
