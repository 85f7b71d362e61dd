package com.evrivo.translation;

import com.evrivo.translation.blocks.TestTokenBlock;

/**
 * Progress of one test of an article: its data holds the expected answer, and the answer tokens
 * are added as they come. getState() gives 0 before init, 1 once started, 2 while tokens come
 * and 3 when the tokens make up the whole answer.
 */
public final class TestState {

	private String data;

	private final StringBuilder answer = new StringBuilder();

	private int state;

	public final void init(String data) {
		this.data = data;
		answer.setLength(0);
		state = 1;
	}// end - init

	public final void addToken(TestTokenBlock token) {
		if (token.text != null) {
			answer.append(token.text);
		}
		state = data != null && data.contentEquals(answer) ? 3 : 2;
	}// end - addToken

	public final int getState() {
		return state;
	}// end - getState
}// end - TestState
