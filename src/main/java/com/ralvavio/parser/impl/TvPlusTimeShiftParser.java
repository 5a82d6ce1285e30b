package com.ralvavio.parser.impl;

/**
 * The answer of pauseTvPlayEX has the shape of a play answer.
 */
public class TvPlusTimeShiftParser extends TvParser {
}
