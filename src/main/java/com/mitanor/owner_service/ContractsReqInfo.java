/*
 * Gson target for request JSON; its owner_contracts field holds the Contracts that handlers read.
 */
package com.mitanor.owner_service;

public class ContractsReqInfo {
    private Contracts owner_contracts = null;
    
    public Contracts getContracts(){
        return owner_contracts;
    }
    public void setContracts(Contracts _contracts){
        owner_contracts = _contracts;
    }
}
