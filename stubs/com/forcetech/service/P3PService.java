/*
 * Stand-in for the forcetech P2P engine's service for p3p://: see P2p_AService.
 */
package com.forcetech.service;

public class P3PService extends P2p_AService {
}
