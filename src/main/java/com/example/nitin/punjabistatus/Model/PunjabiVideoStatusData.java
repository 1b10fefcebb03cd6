/*
 * Filled by Gson from the getstatus body; result is null, not an empty list, when the JSON has no
 * "result" key.
 */
package com.example.nitin.punjabistatus.Model;

import java.util.ArrayList;

/**
 * The backend's answer to getstatus: {"result": [{"name": "...", "url": "..."}, ...]}.
 */
public class PunjabiVideoStatusData {

    private ArrayList<Result> result;

    public ArrayList<Result> getResult() {
        return result;
    }
}
