/*
 * Stand-in for the forcetech P2P engine's service for p4p://: see P2p_AService.
 */
package com.forcetech.service;

public class P4PService extends P2p_AService {
}
