package com.evrivo.core;

public class ListHeader {
}
