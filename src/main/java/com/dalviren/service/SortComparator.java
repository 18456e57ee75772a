/*
 * Orders SelectCourse objects by bx from highest to lowest, breaking ties by the trimmed xxlxmc
 * text in ascending order.
 */
package com.dalviren.service;

import com.dalviren.bean.SelectCourse;

import java.util.Comparator;

public class SortComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        SelectCourse a = (SelectCourse) lhs;
        SelectCourse b = (SelectCourse) rhs;
        // The arguments are swapped for bx to get descending order; with equal bx, " B" and "A"
        // sort with "A" first.
        return a.getBx().compareTo(b.getBx()) == 0 ? a.getXxlxmc().trim().compareTo(b.getXxlxmc().trim()) : b.getBx().compareTo(a.getBx());
    }
}
