package com.jalnetor.pgp;

/**
 * The checker a CertPathResult belongs to. The tree holds no checking code for it and nothing
 * builds a CertPathResult, so it carries no members.
 */
public class CertificateChainChecker {
}
