package com.evrivo.core.search;

public enum SearchType {
}
