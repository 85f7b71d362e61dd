package com.evrivo.noreg.almawrid.base_019c.arabic_english;

public class Section {
}
