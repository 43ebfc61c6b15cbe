package com.example.vista3d.constants;

public class Constants {
    /**
     * The first page of a paged list.
     */
    public static final int PAGE_INDEX = 1;
    /**
     * Rows per page.
     */
    public static final int PAGE_ONE = 10;
}
