package com.evrivo.core;

public class WordItem implements java.io.Serializable {
}
