package com.obrirel.telnorix.model;

/**
 * The answer of a subscription check (/pay/member/verify); callers only look at the envelope's
 * success.
 */
public class VerifySubscribeResponse {
}
