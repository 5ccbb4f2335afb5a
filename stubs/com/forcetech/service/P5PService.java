/*
 * Stand-in for the forcetech P2P engine's service for p5p://: see P2p_AService.
 */
package com.forcetech.service;

public class P5PService extends P2p_AService {
}
