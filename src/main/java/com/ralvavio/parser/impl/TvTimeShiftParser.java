package com.ralvavio.parser.impl;

/**
 * The answer of pauseTvPlay has the shape of a play answer.
 */
public class TvTimeShiftParser extends TvParser {
}
