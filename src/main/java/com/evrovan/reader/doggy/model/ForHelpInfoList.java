package com.evrovan.reader.doggy.model;

import java.util.ArrayList;

public class ForHelpInfoList {

    private ArrayList<HelpInfo> FAQ;

    public ArrayList<HelpInfo> getFAQ() {
        return FAQ;
    }
}
