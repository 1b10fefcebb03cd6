/*
 * Gson sets name and url by field name, so renaming either field stops them being read from the
 * backend's JSON.
 */
package com.example.nitin.punjabistatus.Model;

/**
 * One video of the backend's "result" list.
 */
public class Result {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
