package com.evrivo.core;

/**
 * The DictionaryAdapter that stands for its dictionary unchanged.
 */
final class ProxyAdapter extends DictionaryAdapter {
    ProxyAdapter(Dictionary dictionary) {
    }
}
