/*
 * Gson mapping of a links reply: a status and message over a data block. The data block holds
 * lists of links, websites and PDFs, plus a statement email, a representative flag and one
 * representatives object with an email and a phone. Website and Pdf add nothing to Link, so
 * entries in all three lists carry a type, a title and a URL read from "links_url". Any list or
 * block missing from the JSON stays null.
 */
package com.selravex.quickb2b.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LinksModel {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("links")
        private ArrayList<Link> links;
        @SerializedName("websites")
        private ArrayList<Website> websites;
        @SerializedName("pdf")
        private ArrayList<Pdf> pdf;
        @SerializedName("statement_email")
        private String statementEmail;
        /**
         * An int that defaults to 0 when absent; it is parsed independently of representatives,
         * which can still be null.
         */
        @SerializedName("rep_flag")
        private int repFlag;
        @SerializedName("representatives")
        private Representatives representatives;

        public ArrayList<Link> getLinks() {
            return links;
        }

        public ArrayList<Website> getWebsites() {
            return websites;
        }

        public ArrayList<Pdf> getPdf() {
            return pdf;
        }

        public String getStatementEmail() {
            return statementEmail;
        }

        public int getRepFlag() {
            return repFlag;
        }

        public Representatives getRepresentatives() {
            return representatives;
        }

        /**
         * The URL comes from the JSON key "links_url", not "link", so payloads must use that name
         * for getLink to return a value.
         */
        public static class Link {
            @SerializedName("type")
            private String type;
            @SerializedName("title")
            private String title;
            @SerializedName("links_url")
            private String link;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }
        }

        /**
         * Separate subclasses give each list its own element type while sharing Link's fields;
         * Gson fills the inherited fields as well.
         */
        public static class Website extends Link {
        }

        public static class Pdf extends Link {
        }

        /**
         * A single object rather than a list, holding one email and one phone string.
         */
        public static class Representatives {
            @SerializedName("email")
            private String email;
            @SerializedName("phone")
            private String phone;

            public String getEmail() {
                return email;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
