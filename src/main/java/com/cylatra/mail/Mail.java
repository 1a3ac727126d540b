package com.cylatra.mail;

import java.util.Arrays;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain-text message over SMTP, logged in with the account it was made with. The server
 * is taken from JavaMail's system properties mail.smtp.host and mail.smtp.port.
 */
public class Mail extends Authenticator {

    private final String mUser;
    private final String mPassword;
    /**
     * Empty defaults make send refuse until the sender and recipients are set.
     */
    private String[] mTo = {};
    private String mFrom = "";
    private String mSubject = "";
    private String mBody = "";

    public Mail(String user, String password) {
        mUser = user;
        mPassword = password;
    }

    public void setTo(String[] to) {
        // The array is kept, not copied; a null array makes send throw.
        mTo = to;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public void setBody(String body) {
        mBody = body;
    }

    /**
     * JavaMail asks for these credentials because send sets mail.smtp.auth to true.
     */
    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(mUser, mPassword);
    }

    /**
     * Returns false without connecting when the account, the sender or a recipient is empty, and
     * true once the server has accepted the message; a failure of the server throws.
     */
    public boolean send() throws MessagingException {
        // Only empty strings are refused; blank ones pass and fail later in InternetAddress or at
        // the server.
        if (mUser.isEmpty() || mFrom.isEmpty() || mTo.length == 0 || Arrays.asList(mTo).contains("")) {
            return false;
        }
        // The system properties become defaults, so setting auth here leaves them unchanged while
        // host and port are still read through them.
        Properties props = new Properties(System.getProperties());
        props.setProperty("mail.smtp.auth", "true");
        MimeMessage message = new MimeMessage(Session.getInstance(props, this));
        message.setFrom(new InternetAddress(mFrom));
        for (String to : mTo) {
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
        }
        message.setSubject(mSubject);
        message.setText(mBody);
        // Connects, sends and closes; a rejection by the server throws MessagingException.
        Transport.send(message);
        return true;
    }
}
