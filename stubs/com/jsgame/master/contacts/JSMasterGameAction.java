// Stands in for the aggregator SDK's JSMasterGameAction: what the game reports with role info.
package com.jsgame.master.contacts;

public enum JSMasterGameAction {
    ENTER_SERVER, CREATE_ROLE, LEVEL_UP
}
