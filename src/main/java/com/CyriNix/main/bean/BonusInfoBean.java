/*
 * Carries the sign-in record with every count and flag kept as a string. Callers therefore parse
 * count_day and bonus_day before doing arithmetic on them, and compare bonus_switch as text.
 */
package com.CyriNix.main.bean;

import java.util.List;

/** The sign-in record: the week's rewards, days signed before today, today's day (0 once signed) and the switch. */
public class BonusInfoBean {

    private List<BonusBean> bonus_list;
    private String count_day;
    private String bonus_day;
    private String bonus_switch;

    public List<BonusBean> getBonus_list() {
        return bonus_list;
    }

    public void setBonus_list(List<BonusBean> bonus_list) {
        this.bonus_list = bonus_list;
    }

    public String getCount_day() {
        return count_day;
    }

    public void setCount_day(String count_day) {
        this.count_day = count_day;
    }

    public String getBonus_day() {
        return bonus_day;
    }

    public void setBonus_day(String bonus_day) {
        this.bonus_day = bonus_day;
    }

    public String getBonus_switch() {
        return bonus_switch;
    }

    public void setBonus_switch(String bonus_switch) {
        this.bonus_switch = bonus_switch;
    }
}
