package com.ralvavio.parser.impl;

/**
 * The answer of tvPlayEX has the shape of a play answer.
 */
public class TvPlusParser extends TvParser {
}
