/*
 * Tests Mail against an in-process GreenMail SMTP server that is started before each test and
 * stopped after it. The mail helper builds one message for two recipients. One test checks its
 * delivery, and the other checks that a wrong password is refused.
 */
package com.cylatra.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import javax.mail.AuthenticationFailedException;
import javax.mail.internet.MimeMessage;

public class MailTest {

    private final GreenMail mServer = new GreenMail(ServerSetupTest.SMTP);

    @Before
    public void startServer() {
        mServer.start();
        // Only login "reporter" with password "secret" is accepted, so mail("secret") succeeds and
        // mail("wrong") is refused.
        mServer.setUser("crash@example.com", "reporter", "secret");
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    private static Mail mail(String password) {
        Mail mail = new Mail("reporter", password);
        mail.setTo(new String[] {"dev@example.com", "ops@example.com"});
        mail.setFrom("crash@example.com");
        mail.setSubject("#crash v.1.0 com.cylatra.template: boom");
        mail.setBody("java.lang.RuntimeException: boom");
        return mail;
    }

    @Test
    public void sendDeliversTheMessageToEveryRecipient() throws Exception {
        assertTrue(mail("secret").send());
        MimeMessage[] received = mServer.getReceivedMessages();
        // GreenMail keeps one copy per recipient, so two addresses yield two received messages.
        assertEquals(2, received.length);
        assertEquals("#crash v.1.0 com.cylatra.template: boom", received[0].getSubject());
        assertEquals("java.lang.RuntimeException: boom", GreenMailUtil.getBody(received[0]).trim());
        assertEquals("crash@example.com", received[0].getFrom()[0].toString());
        // Each copy still carries both addresses in its headers.
        assertEquals(2, received[0].getAllRecipients().length);
    }

    @Test(expected = AuthenticationFailedException.class)
    public void aRefusedLoginThrows() throws Exception {
        // The expected AuthenticationFailedException is the assertion, so nothing follows the
        // call.
        mail("wrong").send();
    }
}
