package com.CyriNix.main.activity;

/** 搭讪小助手: the message tab's way to the greeting settings. */
public class AccostHelperActivity extends GreetingActivity {
}
